// Stand-in for Minecraft: a block position (x, y, z).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    /**
     * Returns fresh positions here; Minecraft's version yields one reused mutable position, which
     * callers must copy to keep.
     */
    public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) {
        List<BlockPos> all = new ArrayList<>();
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) all.add(new BlockPos(x, y, z));
        return all;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(m_123341_ + dx, m_123342_ + dy, m_123343_ + dz);
    }

    public BlockPos m_122012_() { return offset(0, 0, -1); }
    public BlockPos m_122019_() { return offset(0, 0, 1); }
    public BlockPos m_122029_() { return offset(1, 0, 0); }
    public BlockPos m_122024_() { return offset(-1, 0, 0); }
    public BlockPos m_7494_() { return offset(0, 1, 0); }
    public BlockPos m_7495_() { return offset(0, -1, 0); }
}
