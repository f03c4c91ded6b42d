// Stand-in for Minecraft: a block, with its tags on its holder.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final Holder.Reference<Block> holder;
    private final BlockState defaultState = new BlockState(this);
    /** The item that places this block, set by its BlockItem. */
    public Item item;

    public Block(String... tags) {
        holder = new Holder.Reference<>(ForgeRegistries.Keys.BLOCKS, tags);
    }

    public Holder.Reference<Block> m_204297_() {
        return holder;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /** The block's item; air when no item places it. */
    public Item m_5456_() {
        return item != null ? item : ForgeRegistries.ITEMS.getValue(new ResourceLocation("air"));
    }
}
