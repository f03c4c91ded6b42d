// Stand-in for Minecraft: the ordered stack sets of a creative tab.
package net.minecraft.world.item;

import java.util.LinkedHashSet;
import java.util.Set;

public class ItemStackLinkedSet {
    public static Set<ItemStack> m_261170_() {
        return new LinkedHashSet<>();
    }
}
