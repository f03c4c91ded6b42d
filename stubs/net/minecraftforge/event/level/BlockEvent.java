// Stand-in for Forge: an event about a block in a level.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    public BlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    /** An entity placed a block; cancelled, the game takes the block back. */
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;
        private final BlockState placedBlock;

        public EntityPlaceEvent(Entity entity, Level level, BlockPos pos, BlockState placedBlock) {
            super(level, pos);
            this.entity = entity;
            this.placedBlock = placedBlock;
        }

        public Entity getEntity() { return entity; }

        public BlockState getPlacedBlock() { return placedBlock; }
    }
}
