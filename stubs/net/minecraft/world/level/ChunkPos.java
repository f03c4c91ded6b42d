// Stand-in for Minecraft: a chunk's coordinates (block coordinate >> 4).
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        f_45578_ = x;
        f_45579_ = z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos p && p.f_45578_ == f_45578_ && p.f_45579_ == f_45579_;
    }

    /**
     * Simpler than Minecraft's hash, but still equal for equal positions.
     */
    @Override
    public int hashCode() {
        return 31 * f_45578_ + f_45579_;
    }
}
