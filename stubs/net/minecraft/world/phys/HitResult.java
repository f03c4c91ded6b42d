// Stand-in for Minecraft: what an entity looks at; this base type means nothing was hit.
package net.minecraft.world.phys;

public class HitResult {
}
