// Stand-in for Minecraft: a container of item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    /**
     * Stub-only; Minecraft's Container declares no such method.
     */
    ItemStack[] slots();

    default int m_6643_() { return slots().length; }

    default ItemStack m_8020_(int slot) { return slots()[slot]; }

    default void m_6836_(int slot, ItemStack stack) { slots()[slot] = stack; }

    static ItemStack[] emptySlots(int size) {
        ItemStack[] slots = new ItemStack[size];
        java.util.Arrays.fill(slots, ItemStack.f_41583_);
        return slots;
    }
}
