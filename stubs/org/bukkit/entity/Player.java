// Stand-in for Bukkit's Player, with no permissions.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Bukkit's Player is an interface; this stub makes it a class constructed from a name.
 */
public class Player extends CommandSender implements OfflinePlayer {
    public Player(String name) {
        super(name, false);
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public Player getPlayer() {
        return this;
    }
}
