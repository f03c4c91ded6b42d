// Stand-in for Minecraft: a kind of container menu, registered under an id.
package net.minecraft.world.inventory;

public class MenuType {
}
