// Stand-in for PlaceholderAPI: fills %identifier_params% from that identifier's hook.
package me.clip.placeholderapi;

import java.util.*;
import java.util.regex.*;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, PlaceholderHook> hooks = new HashMap<>();

    public static void registerPlaceholderHook(String identifier, PlaceholderHook hook) {
        hooks.put(identifier, hook);
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            PlaceholderHook hook = hooks.get(match.group(1));
            String value = hook == null ? null : hook.onRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
