// Stand-in for Minecraft: a registry, iterable over its entries.
package net.minecraft.core;

public interface Registry<T> extends Iterable<T> {
}
