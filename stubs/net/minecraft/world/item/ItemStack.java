// Stand-in for Minecraft: a count of one item; empty when it holds air or nothing.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Looked up by id per call; Minecraft compares with Items.AIR directly.
     */
    private static Item air() {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("air"));
    }

    public boolean m_41619_() {
        return item == null || item == air() || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? air() : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }
}
