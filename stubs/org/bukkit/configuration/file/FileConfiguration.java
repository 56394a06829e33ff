// Stand-in for Bukkit's FileConfiguration, with flat keys.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public String getString(String path) {
        return Objects.toString(values.get(path), null);
    }

    public int getInt(String path) {
        return (int) getLong(path);
    }

    public long getLong(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    /**
     * Returns the stored list as is; Bukkit copies it, converting numbers and booleans to strings.
     */
    public List<String> getStringList(String path) {
        return (List<String>) values.getOrDefault(path, new ArrayList<>());
    }
}
