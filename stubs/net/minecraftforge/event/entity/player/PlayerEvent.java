// Stand-in for Forge: an event about a player.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
    private final Player player;

    public PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() { return player; }

    /** The result was taken out of a crafting grid. */
    public static class ItemCraftedEvent extends PlayerEvent {
        private final ItemStack crafting;
        private final Container inventory;

        public ItemCraftedEvent(Player player, ItemStack crafting, Container inventory) {
            super(player);
            this.crafting = crafting;
            this.inventory = inventory;
        }

        public ItemStack getCrafting() { return crafting; }

        public Container getInventory() { return inventory; }
    }

    /** The player's mining speed against a block. */
    public static class BreakSpeed extends PlayerEvent {
        private float newSpeed;

        /**
         * Forge's event also carries the block state and position, and keeps the original speed
         * apart.
         */
        public BreakSpeed(Player player, float originalSpeed) {
            super(player);
            newSpeed = originalSpeed;
        }

        public float getNewSpeed() { return newSpeed; }

        public void setNewSpeed(float newSpeed) { this.newSpeed = newSpeed; }
    }
}
