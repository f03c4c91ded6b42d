// Stand-in for Minecraft: an entity with a level, a position, a crouching state and what it looks at.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    public double x, y, z;
    public boolean crouching;
    public BlockPos lookingAt;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(m_20183_().m_123341_() >> 4, m_20183_().m_123343_() >> 4);
    }

    public double m_20280_(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    private double distanceToSqr(double ox, double oy, double oz) {
        return (x - ox) * (x - ox) + (y - oy) * (y - oy) + (z - oz) * (z - oz);
    }

    public boolean m_6047_() {
        return crouching;
    }

    /** The block looked at, when its centre is within reach of the eyes. */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // Only lookingAt is tested, with the eyes fixed 1.62 above y; Minecraft casts a ray along
        // the view and returns a miss as a BlockHitResult.
        if (lookingAt != null && distanceToSqr(lookingAt.m_123341_() + 0.5, lookingAt.m_123342_() + 0.5 - 1.62,
                lookingAt.m_123343_() + 0.5) <= distance * distance) {
            return new BlockHitResult(lookingAt);
        }
        return new HitResult();
    }
}
