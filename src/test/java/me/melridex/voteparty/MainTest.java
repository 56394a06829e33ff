/*
 * Loads the plug-in into the stub Server with a fresh temporary plugins folder per test and Steve
 * and Alex online, then drives it through console commands. Tests append lines to config.yml and
 * reload, then check three things: the last reply a sender got, values re-read from the saved
 * YAML, and how many commands the stub echoed as run by the game.
 */
package me.melridex.voteparty;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.Map;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class MainTest {
    @TempDir
    Path plugins;
    Path file;
    Server server;
    CommandSender console;
    CommandSender steve;

    @BeforeEach
    void start() throws Exception {
        server = new Server(plugins.toFile(), "Steve", "Alex");
        console = server.getConsoleSender();
        // Steve comes first because the stub Server keeps players in insertion order. The Server
        // must be built first, since its constructor sets the instance that Bukkit reads.
        steve = Bukkit.getOnlinePlayers().iterator().next();
        file = plugins.resolve("VoteParty/config.yml");
    }

    Object config(String key) throws Exception {
        // Parses the file on disk on each call, so it sees only values the plug-in has saved, not
        // its in-memory config.
        return new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file))).get(key);
    }

    // A repeated key overrides the first.
    void edit(String lines) throws Exception {
        // The leading newline keeps the appended text off the file's last line. The reload makes
        // the plug-in read the edit, and its reply becomes the console's last message.
        Files.write(file, ("\n" + lines).getBytes(), StandardOpenOption.APPEND);
        run("vp reload");
    }

    String run(String line) {
        server.dispatchCommand(console, line);
        return last(console);
    }

    String last(CommandSender sender) {
        return sender.messages.get(sender.messages.size() - 1);
    }

    long rewards(String command) {
        // Counts console echoes of commands the stub handed to the game; an empty prefix counts
        // all of them.
        return console.messages.stream().filter(message -> message.startsWith("The game runs: " + command)).count();
    }

    @Test
    void enableAndPlaceholders() throws Exception {
        assertEquals(50, config("votes"));
        edit("current_votes: 12");
        String text = "%voteparty_currentvotes%/%voteparty_total% %voteparty_neededvotes% %voteparty_votes%";
        // 38 is 50 minus 12. The unknown votes parameter is left as written, and so is every
        // placeholder for the offline Herobrine.
        assertEquals("12/50 38 %voteparty_votes%", run("papi parse Steve " + text));
        assertEquals(text, run("papi parse Herobrine " + text));
    }

    @Test
    void addStartsThePartyAtTheTarget() throws Exception {
        edit("votes: 2\nvoteparty_delay_enabled: false");
        assertTrue(run("vp add").endsWith("added."));
        assertEquals(1, config("current_votes"));
        run("vp add");
        assertTrue(last(steve).endsWith("everyone!"));
        assertEquals(4, rewards(""));
        assertEquals(1, rewards("give Alex diamond 1"));
        assertEquals(0, config("current_votes"));
        edit("voteparty_delay_enabled: true");
        run("vp add");
        run("vp add");
        assertTrue(run("vp add").endsWith("added."));
    }

    @Test
    void nowWaitsTheDelayInTicks() {
        assertTrue(run("vp now").endsWith("in 5 seconds!"));
        // Five seconds is 100 ticks at 20 per second. The stub runs a task once the tick count
        // reaches its scheduled value, so ticks 1 to 99 run nothing and tick 100 runs it.
        for (int tick = 1; tick < 100; tick++) {
            server.tick();
        }
        assertEquals(0, rewards(""));
        server.tick();
        assertEquals(4, rewards(""));
    }

    @Test
    void removeStopsAtZero() throws Exception {
        edit("current_votes: 1");
        assertTrue(run("vp remove").endsWith("removed."));
        assertTrue(run("vp remove").endsWith("no votes to remove."));
        assertEquals(0, config("current_votes"));
    }

    @Test
    void listAndReload() throws Exception {
        edit("current_votes: 7");
        assertTrue(last(console).endsWith("reloaded."));
        assertTrue(run("vp list").endsWith("\u00a767 \u00a7evotes."));
    }

    @Test
    void refusals() throws Exception {
        server.dispatchCommand(steve, "vp add");
        assertTrue(last(steve).endsWith("no permission to do that."));
        assertEquals(0, config("current_votes"));
        assertTrue(run("vp").endsWith("Use /vp add|now|remove|list|reload."));
        edit("msg_added: none");
        // With the message set to none, the add sends nothing, so the last console message is
        // still the reload reply.
        assertTrue(run("vp add").endsWith("reloaded."));
    }

    @Test
    void modes() throws Exception {
        edit("mode: ONE_TIME\nvoteparty_delay_enabled: false");
        run("vp now");
        assertEquals(1, rewards("give %player% diamond 1"));
        assertEquals(2, rewards(""));
        edit("mode: both\ncurrent_votes: 3");
        run("vp now");
        assertEquals(2, rewards(""));
        assertEquals(0, config("current_votes"));
    }
}
