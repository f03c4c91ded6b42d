// Stand-in for Minecraft: the enabled feature flags (carried, not read, here).
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
