// Stand-in for Bukkit's static access to the Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Returns nothing here; Bukkit's returns the number of players messaged.
     */
    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.onlinePlayers.values();
    }
}
