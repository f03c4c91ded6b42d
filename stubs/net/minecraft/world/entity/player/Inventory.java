// Stand-in for Minecraft: a player's 41 slots (36 main with the hotbar first, 4 armour, offhand).
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = Container.emptySlots(41);
    public int selected;

    public ItemStack[] slots() {
        return items;
    }

    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == stack) items[i] = ItemStack.f_41583_;
        }
    }

    /** Puts the stack in the first empty main slot; false when there is none. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36; i++) {
            if (items[i].m_41619_()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }
}
