package org.zalbenix.sift.listener;

import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.constant.Permissions;
import org.zalbenix.sift.service.ContainerValidationService;
import org.zalbenix.sift.service.CooldownService;
import org.zalbenix.sift.service.DepositService;
import org.zalbenix.sift.service.PlayerValidationService;

/**
 * ContainerInteractionListener.java
 *
 * Starts a quick-stack when an eligible player right-clicks a storage container.
 *
 */
public final class ContainerInteractionListener implements Listener {

    private final DepositService depositService;
    private final ContainerValidationService containerValidator;
    private final PlayerValidationService playerValidator;
    private final CooldownService cooldownService;

    /**
     * Constructs a new ContainerInteractionListener with its services.
     *
     * @param depositService Service that moves the items (must not be null)
     * @param containerValidator Service that accepts the clicked container (must not be null)
     * @param playerValidator Service that accepts the player (must not be null)
     * @param cooldownService Service that limits how often a player deposits (must not be null)
     * @throws NullPointerException if any parameter is null
     */
    public ContainerInteractionListener(
            @NotNull DepositService depositService,
            @NotNull ContainerValidationService containerValidator,
            @NotNull PlayerValidationService playerValidator,
            @NotNull CooldownService cooldownService) {
        this.depositService = Objects.requireNonNull(depositService, "depositService cannot be null");
        this.containerValidator = Objects.requireNonNull(containerValidator, "containerValidator cannot be null");
        this.playerValidator = Objects.requireNonNull(playerValidator, "playerValidator cannot be null");
        this.cooldownService = Objects.requireNonNull(cooldownService, "cooldownService cannot be null");
    }

    /**
     * Quick-stacks into the clicked container when the player and the container qualify.
     *
     * @param event The interaction event, fired once for each hand
     */
    @EventHandler
    public void onPlayerInteract(@NotNull PlayerInteractEvent event) {
        // Only a right-click on a block with the main hand counts
        Block block = event.getClickedBlock();
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getHand() != EquipmentSlot.HAND
                || block == null) {
            return;
        }

        Player player = event.getPlayer();
        if (!playerValidator.canUseQuickStack(player)) {
            return;
        }

        BlockState state = block.getState();
        if (!containerValidator.isValidContainer(state)) {
            return;
        }

        // The container does not open, even while on cooldown
        event.setCancelled(true);

        if (!player.hasPermission(Permissions.BYPASS_COOLDOWN)
                && !cooldownService.checkAndSet(player.getUniqueId())) {
            return;
        }

        // The deposit service sends the feedback itself
        depositService.deposit(player, (Container) state);
    }
}
