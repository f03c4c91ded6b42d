// Stand-in for Minecraft: a block, with its tags on its holder.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final Holder.Reference<Block> holder;
    private final BlockState defaultState = new BlockState(this);

    public Block(String... tags) {
        holder = new Holder.Reference<>(ForgeRegistries.Keys.BLOCKS, tags);
    }

    public Holder.Reference<Block> m_204297_() {
        return holder;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
