// Stand-in for PlaceholderAPI's PlaceholderHook.
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderHook {
    /**
     * Abstract here; the library's onRequest defaults to calling onPlaceholderRequest.
     */
    public abstract String onRequest(OfflinePlayer player, String params);
}
