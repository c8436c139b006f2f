/*
 * Checks which players PlayerModeValidator accepts and which block types StorageContainerValidator
 * accepts, on a StandInServer whose printed output is thrown away.
 */
package org.zalbenix.sift.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.zalbenix.sift.command.impl.ToggleCommand;
import org.zalbenix.sift.filter.impl.AutomationContainerFilter;
import org.zalbenix.sift.filter.impl.StorageContainerFilter;
import standin.StandInServer;

/**
 * Which players and which blocks quick-stack accepts.
 */
class ValidatorsTest {

    private final StandInServer server =
        new StandInServer(Path.of("."), new PrintStream(OutputStream.nullOutputStream()));

    @Test
    void playerNeedsEachOfTheFourConditions() {
        var toggle = new ToggleCommand();
        var validator = new PlayerModeValidator(toggle);
        server.run("join Steve");
        var steve = server.player("Steve");
        server.run("perm Steve sift.use true");
        // Permission alone is not enough, since Steve must also sneak. After that, creative mode,
        // sift.use set to false, or the toggle turned off each make him fail again.
        assertFalse(validator.canUseQuickStack(steve));
        server.run("sneak Steve true");
        assertTrue(validator.canUseQuickStack(steve));
        server.run("gamemode Steve CREATIVE");
        assertFalse(validator.canUseQuickStack(steve));
        server.run("gamemode Steve SURVIVAL");
        server.run("perm Steve sift.use false");
        assertFalse(validator.canUseQuickStack(steve));
        server.run("perm Steve sift.use true");
        // The lambda serves as the CommandSourceStack because that interface has only getSender.
        // The toggle flipped here is the same instance the validator reads.
        toggle.execute(() -> steve, new String[0]);
        assertFalse(validator.canUseQuickStack(steve));
    }

    @Test
    void onlyStorageContainersAreValid() {
        var validator =
            new StorageContainerValidator(new StorageContainerFilter(), new AutomationContainerFilter());
        StringBuilder valid = new StringBuilder();
        for (String type : "CHEST BARREL SHULKER_BOX FURNACE BLAST_FURNACE HOPPER DROPPER CRAFTER STONE"
                .split(" ")) {
            // Each type is placed over the last at the same spot, so each check sees one block.
            server.run("place 0 0 0 " + type);
            if (validator.isValidContainer(server.block("0", "0", "0").getState())) {
                valid.append(type).append(' ');
            }
        }
        // Only the three storage types pass; the furnaces, hopper, dropper, crafter and plain
        // stone are all refused.
        assertEquals("CHEST BARREL SHULKER_BOX ", valid.toString());
    }
}
