// Stand-in for Minecraft: the equipment slots, with the inventory slot each reads.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(40), FEET(36), LEGS(37), CHEST(38), HEAD(39);

    /** The inventory slot; the main hand reads the selected hotbar slot. */
    public final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    public String m_20751_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
