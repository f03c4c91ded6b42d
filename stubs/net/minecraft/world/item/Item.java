// Stand-in for Minecraft: an item, with its tags on its holder.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final Holder.Reference<Item> holder;

    public Item(String... tags) {
        holder = new Holder.Reference<>(ForgeRegistries.Keys.ITEMS, tags);
    }

    public Holder.Reference<Item> m_204114_() {
        return holder;
    }
}
