// Stand-in for Bukkit's CommandSender: prints and keeps its messages.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
    private final String name;
    private final boolean allPermissions;
    public final List<String> messages = new ArrayList<>();

    public CommandSender(String name, boolean allPermissions) {
        this.name = name;
        this.allPermissions = allPermissions;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /**
     * Ignores the permission name, unlike Bukkit's per-permission check.
     */
    public boolean hasPermission(String permission) {
        return allPermissions;
    }
}
