// Stand-in for Minecraft: the server and its levels.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public void addLevel(ResourceKey<Level> key, ServerLevel level) {
        levels.put(key, level);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** A dedicated server's default op permission level. */
    public int m_7022_() {
        return 4;
    }
}
