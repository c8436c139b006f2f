/*
 * Runs SmartDepositService, with an AdventureFeedbackService on default settings, directly against
 * Steve and a chest at 0 0 0, and reads both inventories back through console lines.
 * AdventureFeedbackService is also called alone with chosen settings. Feedback printed during a
 * deposit stays in the console's buffer, so it appears at the head of the next run() output.
 */
package org.zalbenix.sift.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalbenix.sift.Console;
import org.zalbenix.sift.config.SiftConfig;
import org.zalbenix.sift.config.SiftConfig.FeedbackType;
import org.zalbenix.sift.model.DepositResult;
import standin.StandInServer;

/**
 * SmartDepositService's moves and AdventureFeedbackService's messages, on stand-in players and
 * chests.
 */
class DepositAndFeedbackTest {

    private final Console console = new Console(Path.of("."));
    private final StandInServer server = console.server();

    private String run(String... lines) {
        return console.run(lines);
    }

    @BeforeEach
    void join() {
        run("join Steve", "place 0 0 0 CHEST");
    }

    /** Quick-stacks Steve's inventory into the chest after the setup lines. */
    private DepositResult deposit(String... setup) {
        run(setup);
        var service = new SmartDepositService(new AdventureFeedbackService(SiftConfig.defaults()));
        // The state is taken after the setup lines, so it belongs to the chest placed last.
        var chest = (Container) server.block("0", "0", "0").getState();
        return service.deposit(server.player("Steve"), chest);
    }

    private static SiftConfig config(boolean enabled, FeedbackType type, String message,
                                     String sound) {
        return new SiftConfig(1, 0, enabled, type, message, true, sound, 1.0f, 2.0f,
            List.of("CHEST"));
    }

    @Test
    void stackSpreadsOverSimilarStacksAndKeepsTheOverflow() {
        // Stone tops 60 up to 64 and 62 up to 64, so 4 + 2 = 6 items move. Steve keeps 4 stone and
        // all his cobblestone, which the chest does not hold, and the dirt stack is left as it
        // was.
        assertEquals(DepositResult.success(6), deposit("put 0 0 0 STONE 60", "put 0 0 0 DIRT 1",
            "put 0 0 0 STONE 62", "give Steve STONE 10", "give Steve COBBLESTONE 5"));
        assertEquals("[Steve action bar] Deposited 6 items\n"
            + "[Steve sound] ENTITY_ITEM_PICKUP volume 0.5 pitch 1.0\n"
            + "slot 0: STONE x64\nslot 1: DIRT x1\nslot 2: STONE x64\n"
            + "slot 0: STONE x4\nslot 1: COBBLESTONE x5\n", run("inv 0 0 0", "inv Steve"));
    }

    @Test
    void unstackableTakesAFreeSlotWhileThereIsOne() {
        assertEquals(DepositResult.success(1),
            deposit("put 0 0 0 DIAMOND_SWORD 1", "give Steve DIAMOND_SWORD 1"));
        assertEquals("slot 0: DIAMOND_SWORD x1\nslot 1: DIAMOND_SWORD x1\n",
            run("inv 0 0 0", "inv Steve").replaceAll("\\[Steve .*\n", ""));
        // Twenty-five more swords beside the two already there leave no free slot, so the next
        // deposit fails and Steve keeps his sword.
        for (int i = 2; i < 27; i++) {
            run("put 0 0 0 DIAMOND_SWORD 1");
        }
        assertEquals(DepositResult.failure(), deposit("give Steve DIAMOND_SWORD 1"));
        assertEquals("slot 0: DIAMOND_SWORD x1\n", run("inv Steve"));
    }

    @Test
    void labelledStackAndEmptyChestMoveNothing() {
        // Stone carrying the word Ruby does not count as the chest's plain stone. The chest placed
        // anew at 563 is empty and has no stack to top up, so neither deposit moves anything.
        assertEquals(DepositResult.failure(),
            deposit("put 0 0 0 STONE 5", "give Steve STONE 5 Ruby"));
        assertEquals(DepositResult.failure(), deposit("place 0 0 0 CHEST", "give Steve STONE 5"));
        assertEquals("slot 0: STONE x5 Ruby\nslot 1: STONE x5\n", run("inv Steve"));
    }

    @Test
    void feedbackFollowsItsSettings() {
        Player steve = server.player("Steve");
        // The console prints only the plain text, so the tags drop out of the expected lines and
        // {count} becomes the number.
        String message = "<red>Moved <b>{count}</b>";
        new AdventureFeedbackService(config(true, FeedbackType.CHAT, message, "ENTITY_ITEM_PICKUP"))
            .sendDepositFeedback(steve, DepositResult.success(5));
        assertEquals("[Steve] Moved 5\n[Steve sound] ENTITY_ITEM_PICKUP volume 1.0 pitch 2.0\n", run());
        // A sound name that matches no sound plays nothing, yet the message is still sent.
        new AdventureFeedbackService(config(true, FeedbackType.ACTION_BAR, message, "nope"))
            .sendDepositFeedback(steve, DepositResult.success(7));
        assertEquals("[Steve action bar] Moved 7\n", run());
        // SILENT drops the message but still plays the sound, and the lowercase name is matched to
        // UI_BUTTON_CLICK.
        new AdventureFeedbackService(config(true, FeedbackType.SILENT, message, "ui_button_click"))
            .sendDepositFeedback(steve, DepositResult.success(7));
        assertEquals("[Steve sound] UI_BUTTON_CLICK volume 1.0 pitch 2.0\n", run());
        new AdventureFeedbackService(config(false, FeedbackType.CHAT, message, "ENTITY_ITEM_PICKUP"))
            .sendDepositFeedback(steve, DepositResult.success(7));
        new AdventureFeedbackService(config(true, FeedbackType.CHAT, message, "ENTITY_ITEM_PICKUP"))
            .sendDepositFeedback(steve, DepositResult.failure());
        // Feedback switched off and a failed deposit each print nothing, so the one run() after
        // both returns an empty string.
        assertEquals("", run());
    }
}
