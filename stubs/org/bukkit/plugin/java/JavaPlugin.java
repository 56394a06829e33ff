// Stand-in for Bukkit's JavaPlugin, with config.yml in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Logger logger;
    private Path configFile;
    private FileConfiguration config;

    public void init(String name, File dataFolder) {
        logger = Logger.getLogger(name);
        dataFolder.mkdirs();
        configFile = dataFolder.toPath().resolve("config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public Logger getLogger() {
        return logger;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Throws on a missing or unreadable file and attaches no jar defaults; Bukkit logs the error
     * and keeps the jar's config.yml as defaults.
     */
    public void reloadConfig() {
        try (Reader reader = Files.newBufferedReader(configFile)) {
            config = new FileConfiguration();
            config.values.putAll(new Yaml().load(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try (Writer writer = Files.newBufferedWriter(configFile)) {
            new Yaml().dump(getConfig().values, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        try {
            if (Files.notExists(configFile)) {
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
