// Stand-in for Minecraft: the chat colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GREEN, RED, YELLOW, GRAY, AQUA
}
