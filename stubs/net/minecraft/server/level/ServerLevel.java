// Stand-in for Minecraft: a level on the server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, int minY, int maxY) {
        super(server, minY, maxY);
    }
}
