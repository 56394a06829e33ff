package me.melridex.voteparty;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderHook;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        registerPlaceholders(); // Needs to be called so that we can use the placeholders!
        getLogger().info("Voteparty by ExampleDev enabled");
    }

    @Override
    public void onDisable() {
        getLogger().info("Voteparty by ExampleDev disabled");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("vp")) {
            if (!sender.hasPermission("voteparty.admin")) { // Checks if the player has the 'voteparty.admin' permission
                sender.sendMessage(colorize(cStr("no_perms")));
                return true; // Return true means everything went fine. It's just that the player, for example, doesn't have permission to execute the command.
            }

            // Every branch below reads args[0], so an empty argument list has to return first.
            if (args.length == 0) {
                sender.sendMessage(colorize(cStr("no_args")));
                return true;
            }

            if (args[0].equalsIgnoreCase("add")) {
                getConfig().set("current_votes",cInt("current_votes") + 1);
                saveConfig();

                // A message set to exactly "none" is not sent at all.
                if (!cStr("msg_added").equals("none")) {
                    sender.sendMessage(colorize(cStr("msg_added")));
                }

                // The counter is read again after the increment, and ">=" starts the party once
                // the count reaches the target, e.g. 50 of 50.
                if (cInt("current_votes") >= cInt("votes")) {
                    if (getConfig().getBoolean("voteparty_delay_enabled")) {
                        Bukkit.broadcastMessage(cStr("voteparty_delay_msg").replace("%seconds%",String.valueOf(getConfig().getLong("voteparty_delay"))));
                        getConfig().set("current_votes", 0); // Extra votes start no second party

                        // The delay is configured in seconds and scheduled in server ticks at 20
                        // per second, so a delay of 5 becomes 100 ticks.
                        new BukkitRunnable() {
                            public void run() {
                                performVoteParty();
                            }
                        }.runTaskLater(this, getConfig().getLong("voteparty_delay") * 20);
                    } else {
                        performVoteParty();
                    }
                }
            }

            if (args[0].equalsIgnoreCase("now")) {
                if (getConfig().getBoolean("voteparty_delay_enabled")) {
                    Bukkit.broadcastMessage(cStr("voteparty_delay_msg").replace("%seconds%",String.valueOf(getConfig().getLong("voteparty_delay"))));

                    // Same seconds-to-ticks conversion as for "add"; "now" runs no matter how many
                    // votes there are.
                    new BukkitRunnable() {
                        public void run() {
                            performVoteParty();
                        }
                    }.runTaskLater(this, getConfig().getLong("voteparty_delay") * 20);
                } else {
                    performVoteParty();
                }
            }

            if (args[0].equalsIgnoreCase("remove")) {
                // Removing only above zero keeps this command from taking the counter below zero.
                if (cInt("current_votes") > 0) {
                    getConfig().set("current_votes", cInt("current_votes") - 1);
                    saveConfig();

                    if (!cStr("msg_removed").equals("none")) {
                        sender.sendMessage(colorize(cStr("msg_removed")));
                    }
                } else {
                    sender.sendMessage(colorize(cStr("error_votes_too_low")));
                }

            }

            if (args[0].equalsIgnoreCase("list")) {
                sender.sendMessage(colorize(cStr("vote_list").replace("%amount%",String.valueOf(cInt("current_votes")))));
            }

            if (args[0].equalsIgnoreCase("reload")) {
                // Reloading keeps the vote count because "add" and "remove" save the file straight
                // away.
                reloadConfig();
                sender.sendMessage(colorize(cStr("config_reloaded")));
            }
        }
        return true; // Returning false would show the command's usage message.
    }

    public String cStr(String path) {
        // Returns a String that is saved in the config.yml file at the given path, then translates the color codes (that's what colorize() is for).
        return colorize(getConfig().getString(path));
    }

    public void performVoteParty() {
        // This code block is executed when the votes reached the amount set or when /vp now was run
        getConfig().set("current_votes", 0); // Sets the votes back to 0
        saveConfig();

        Bukkit.getServer().broadcastMessage(cStr("broadcast_msg"));
        // Mode is matched ignoring case; with an unknown mode only a warning is logged, although
        // the counter has already been reset.
        if (cStr("mode").equalsIgnoreCase("every_player")) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                for (String command: getConfig().getStringList("commands")) {
                    // Commands run once per online player, as the console, with %player% replaced,
                    // so 3 players and 2 commands give 6 dispatches.
                    Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),command.replace("%player%", p.getName()));
                }
            }
        } else if (cStr("mode").equalsIgnoreCase("one_time")) {
            for (String command: getConfig().getStringList("commands")) {
                Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),command);
            }
        } else {
            getLogger().warning("Invalid mode in config.yml. It must be either every_player or one_time!");
        }
    }

    /**
     * A missing or non-numeric path gives Bukkit's default of 0.
     */
    public int cInt(String path) {
        // Basically the same as cStr but for integers
        return getConfig().getInt(path);
    }

    public String colorize(String text) {
        // Translates '&' color codes into Minecraft's '§' color codes.
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    private void registerPlaceholders() {
        // This is what will register our placeholder in PlaceholderAPI so all the plugins can use them
        PlaceholderAPI.registerPlaceholderHook("voteparty", new PlaceholderHook() { // "voteparty" is the placeholder identifier
            @Override
            public String onRequest(OfflinePlayer p, String params) {
                // Placeholders resolve only for online players; for offline players they give
                // null.
                if (p != null && p.isOnline()) { // if the player isn't null and is online
                    return onPlaceholderRequest(p.getPlayer(), params); // Call online placeholder method (look below)
                }
                return null; // Return null (basically an error for PAPI) if p is null or not online
            }
            public String onPlaceholderRequest(Player p, String params) { //Actual online placeholder method
                if (p == null) {
                    return null; // If p is just null, then return null
                }

                if (params.equalsIgnoreCase("currentvotes")) {
                    return String.valueOf(cInt("current_votes")); // return the amount of votes as a string (required by PAPI)
                }

                if (params.equalsIgnoreCase("total")) {
                    return String.valueOf(cInt("votes"));
                }

                if (params.equalsIgnoreCase("neededvotes")) {
                    // For example, with a target of 50 and 12 current votes this returns 38.
                    return String.valueOf(cInt("votes") - cInt("current_votes"));
                }

                return null; // Returns null for unknown placeholder (PAPI)
            }
        });
    }
}
