// Stand-in for a Minecraft server: one Bukkit plug-in, a console and ticks; no game.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.concurrent.*;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> onlinePlayers = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final Map<String, Object> commands;
    private final JavaPlugin plugin;
    private long ticks;

    public Server(File pluginsFolder, String... onlinePlayerNames) throws Exception {
        Bukkit.server = this;
        for (String name : onlinePlayerNames) {
            onlinePlayers.put(name, new Player(name));
        }
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Object>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.init(name, new File(pluginsFolder, name));
        plugin.onEnable();
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public void broadcastMessage(String message) {
        console.sendMessage(message);
        onlinePlayers.values().forEach(player -> player.sendMessage(message));
    }

    /**
     * Unlike Bukkit's boolean dispatch, a line naming no command from plugin.yml is only echoed
     * back to the sender as run by the game.
     */
    public synchronized void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        if (commands.containsKey(words[0].toLowerCase())) {
            if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                // Only "/" plus the label is sent; Bukkit would send the usage text from
                // plugin.yml.
                sender.sendMessage("/" + words[0]);
            }
        } else if (words.length > 3 && words[0].equals("papi") && words[1].equals("parse")) {
            Player player = onlinePlayers.getOrDefault(words[2], new Player(words[2]));
            sender.sendMessage(PlaceholderAPI.setPlaceholders(player, line.trim().split("\\s+", 4)[3]));
        } else {
            sender.sendMessage("The game runs: " + line);
        }
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.put(task, ticks + delay);
    }

    public synchronized void tick() {
        ticks++;
        List<Runnable> due = new ArrayList<>();
        tasks.entrySet().removeIf(task -> task.getValue() <= ticks && due.add(task.getKey()));
        due.forEach(Runnable::run);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), args);
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
            server.dispatchCommand(server.console, line);
        }
        server.plugin.onDisable();
        System.exit(0);
    }
}
