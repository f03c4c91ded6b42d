// Stand-in for Minecraft: a 27-slot container block entity such as a chest.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = Container.emptySlots(27);

    public RandomizableContainerBlockEntity(BlockPos pos) {
        super(pos);
    }

    public ItemStack[] slots() {
        return items;
    }
}
