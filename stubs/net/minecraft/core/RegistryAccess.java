// Stand-in for Minecraft: the level's access to its registries (carried, not read, here).
package net.minecraft.core;

public interface RegistryAccess {
}
