// Stand-in for Minecraft: an item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, String... tags) {
        super(tags);
        this.block = block;
        block.item = this;
    }

    public Block getBlock() {
        return block;
    }
}
