/*
 * Loads the plugin from target/classes into a StandInServer rooted at a fresh temporary folder,
 * then checks each feature through console lines, the files it writes and the text printed back.
 * Every test starts with Steve online and sneaking, a chest at 0 64 0 holding 10 stone, and 5
 * stone in Steve's inventory. Console.run returns and clears what was printed since its last call,
 * so each assertion sees only what its own lines printed.
 */
package org.zalbenix.sift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;
import org.zalbenix.sift.config.ConfigManager;
import org.zalbenix.sift.config.SiftConfig;
import standin.StandInServer;

/**
 * Each job of Sift, enabled in the stand-in server and driven by console lines.
 */
class SiftJobsTest {

  /**
   * JUnit gives each test its own folder, so a config.yml written or deleted in one test never
   * reaches another.
   */
  @TempDir
  Path dir;

  private Console console;
  private StandInServer server;

  @BeforeEach
  void start() throws Exception {
    console = new Console(dir);
    server = console.server();
    // The path is relative to the working folder, so the tests must run from the project root with
    // the main classes already compiled.
    server.load(Path.of("target/classes"));
    // Steve sneaks from the start because the player check refuses a player who is not sneaking,
    // as ValidatorsTest shows.
    run("join Steve", "place 0 64 0 CHEST", "put 0 64 0 STONE 10", "give Steve STONE 5",
        "sneak Steve true");
  }

  private String run(String... lines) {
    return console.run(lines);
  }

  @Test
  void enablingCreatesTheDefaultConfig() throws Exception {
    Path config = dir.resolve("plugins/Sift/config.yml");
    // The file written on enable must equal the bundled resource, and loading it must give
    // SiftConfig.defaults(), so the two stay in step.
    assertEquals(Files.readString(Path.of("src/main/resources/config.yml")),
        Files.readString(config));
    var manager = new ConfigManager(config.getParent().toFile(), LoggerFactory.getLogger("test"));
    assertEquals(SiftConfig.defaults(), manager.load());
  }

  @Test
  void sneakingRightClickTopsUpWhatTheChestHolds() throws Exception {
    // Steve ends up with 69 stone, 20 dirt and 5 diamonds. The chest's 10 stone takes 54 and its
    // 60 dirt takes 4, so 58 items move. The other 15 stone and 16 dirt stay with Steve although
    // the chest has free slots, and the diamonds stay because the chest holds none.
    run("put 0 64 0 DIRT 60", "give Steve STONE 64", "give Steve DIRT 20", "give Steve DIAMOND 5");
    // The event fires for the off hand too; only the main hand counts
    var offHand = new PlayerInteractEvent(server.player("Steve"), Action.RIGHT_CLICK_BLOCK,
        server.block("0", "64", "0"), EquipmentSlot.OFF_HAND);
    server.callEvent(offHand);
    assertFalse(offHand.isCancelled());
    assertEquals("""
        [Steve action bar] Deposited 58 items
        [Steve sound] ENTITY_ITEM_PICKUP volume 0.5 pitch 1.0
        event cancelled: true
        slot 0: STONE x64
        slot 1: DIRT x64
        slot 1: STONE x15
        slot 2: DIRT x16
        slot 3: DIAMOND x5
        """, run("click Steve 0 64 0", "inv 0 64 0", "inv Steve"));
    // At once again: the cooldown holds, yet the chest stays shut
    assertEquals("event cancelled: true\n", run("click Steve 0 64 0"));
    // With the bypass permission the cooldown is skipped, and the new stack of 1 stone takes all
    // 15 of Steve's remaining stone.
    assertTrue(run("perm Steve sift.bypass-cooldown true", "put 0 64 0 STONE 1", "click Steve 0 64 0")
        .startsWith("[Steve action bar] Deposited 15 items"));
    run("place 1 64 0 FURNACE", "put 1 64 0 STONE 1");
    // A furnace is not accepted, so the event stays uncancelled and the furnace opens as usual
    // with its contents untouched.
    assertEquals("event cancelled: false\nslot 0: STONE x1\n", run("click Steve 1 64 0", "inv 1 64 0"));
  }

  @Test
  void toggleTurnsQuickStackOffAndOn() {
    assertEquals("[Steve] Quick-stack disabled.\nevent cancelled: false\n",
        run("as Steve sifttoggle", "click Steve 0 64 0"));
    assertTrue(run("as Steve sifttoggle", "click Steve 0 64 0")
        .startsWith("[Steve] Quick-stack enabled.\n[Steve action bar] Deposited 5 items"));
    assertEquals("[console] This command can only be used by players.\n", run("sifttoggle"));
  }

  @Test
  void versionNamesPluginServerAndJava() {
    assertEquals("[console] Sift v1.0.0\n[console] Server: Paper 1.21.4\n[console] Java: "
        + System.getProperty("java.version") + "\n", run("/siftversion"));
  }

  @Test
  void reloadNeedsPermissionAndRecreatesConfig() throws Exception {
    Path config = dir.resolve("plugins/Sift/config.yml");
    Files.delete(config);
    // Steve lacks sift.reload, so nothing is written; the console holds it and recreates the
    // deleted file.
    assertEquals("[Steve] You don't have permission to use this command.\n",
        run("as Steve siftreload"));
    assertTrue(Files.notExists(config));
    assertEquals("[console] Sift configuration reloaded.\n", run("siftreload"));
    assertTrue(Files.exists(config));
    // The running services take the reloaded settings
    Files.writeString(config, "cooldown-millis: 0\nfeedback:\n  type: CHAT\n"
        + "  message: Moved {count}\n  sound:\n    enabled: false\n");
    // With cooldown-millis at 0, the click right after the first still deposits. CHAT feedback
    // arrives as a chat line with {count} filled in, and the disabled sound adds no sound line.
    assertEquals("[console] Sift configuration reloaded.\n[Steve] Moved 5\nevent cancelled: true\n"
        + "[Steve] Moved 1\nevent cancelled: true\n",
        run("siftreload", "click Steve 0 64 0", "give Steve STONE 1", "click Steve 0 64 0"));
  }

  @Test
  void siftDispatchesToTheSameSubcommands() {
    // Both labels reach the same ToggleCommand, so the second call turns back on what the first
    // turned off.
    assertEquals("[Steve] Quick-stack disabled.\n[Steve] Quick-stack enabled.\n",
        run("as Steve sift toggle", "as Steve sifttoggle"));
    assertEquals("[console] Unknown subcommand: foo\n[console] Usage: /sift <reload|toggle|version>\n",
        run("sift foo"));
  }
}
