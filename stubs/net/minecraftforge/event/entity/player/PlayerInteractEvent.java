// Stand-in for Forge: a player's right click; cancelled, the game does not act on it.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }

    public Level getLevel() { return getEntity().m_9236_(); }

    /**
     * Always returns the player's m_21205_ stack, whichever hand acted, whereas Forge returns the
     * stack held in the event's hand.
     */
    public ItemStack getItemStack() { return getEntity().m_21205_(); }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player) {
            super(player, player.m_20183_());
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, BlockPos pos) {
            super(player, pos);
        }
    }
}
