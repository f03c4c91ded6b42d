// Stand-in for Minecraft: a loaded chunk and its block entities.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Unlike Minecraft's chunk, keeps no block states, only block entities.
 */
public class LevelChunk {
    private final ChunkPos pos;
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public LevelChunk(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    public Map<BlockPos, BlockEntity> m_62954_() {
        return blockEntities;
    }
}
