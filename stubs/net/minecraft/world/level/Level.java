// Stand-in for Minecraft: a level keeping block states by position, its loaded chunks, players and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(
            ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create(
            ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("the_nether"));
    private final MinecraftServer server;
    private final int minY;
    private final int maxY;
    private final FeatureFlagSet features = new FeatureFlagSet();
    private final RegistryAccess registries = new RegistryAccess() {};
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public Level(MinecraftServer server, int minY, int maxY) {
        this.server = server;
        this.minY = minY;
        this.maxY = maxY;
    }

    public void loadChunk(int x, int z) {
        chunks.put(new ChunkPos(x, z), new LevelChunk(new ChunkPos(x, z)));
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    /** The entity joins the level unless a listener of EntityJoinLevelEvent cancels it. */
    public boolean addFreshEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        return entities.add(entity);
    }

    /**
     * Stores the entity whatever block is there; Minecraft keeps it only where the block state
     * allows a block entity.
     */
    public void setBlockEntity(BlockEntity entity) {
        m_6325_(entity.pos.m_123341_() >> 4, entity.pos.m_123343_() >> 4).m_62954_().put(entity.pos, entity);
    }

    public MinecraftServer m_7654_() { return server; }
    public FeatureFlagSet m_246046_() { return features; }
    public RegistryAccess m_9598_() { return registries; }
    public List<Player> m_6907_() { return players; }
    public int m_141937_() { return minY; }
    public int m_151558_() { return maxY; }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return chunks.containsKey(new ChunkPos(chunkX, chunkZ));
    }

    /**
     * Gives null for an unloaded chunk; Minecraft's server loads the chunk instead.
     */
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return chunks.get(new ChunkPos(chunkX, chunkZ));
    }

    public boolean m_46749_(BlockPos pos) {
        return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : ForgeRegistries.BLOCKS.getValue(new ResourceLocation("air")).m_49966_();
    }

    /** Sets the state in a loaded chunk within the build height; a block entity there goes with the old block. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // An unloaded chunk fails here, where Minecraft loads it; an unchanged state returns true,
        // where Minecraft returns false.
        if (!m_46749_(pos) || pos.m_123342_() < minY || pos.m_123342_() >= maxY) return false;
        if (!state.equals(m_8055_(pos))) m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_62954_().remove(pos);
        blocks.put(pos, state);
        return true;
    }
}
