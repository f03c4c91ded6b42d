// Stand-in for Forge: the game's registries the mod reads; items and blocks default to air.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    /**
     * These registries start with only their air entry, and the menu registry starts empty,
     * whereas Forge's registries hold every entry the game and mods register.
     */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Keys.ITEMS, "minecraft:air", new Item());
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Keys.BLOCKS, "minecraft:air", new Block());
    public static final IForgeRegistry<MenuType> MENU_TYPES = new ForgeRegistry<>(Keys.MENU_TYPES, null, null);

    public static class Keys {
        public static final ResourceKey<Registry<Item>> ITEMS = ResourceKey.createRegistryKey(new ResourceLocation("item"));
        public static final ResourceKey<Registry<Block>> BLOCKS = ResourceKey.createRegistryKey(new ResourceLocation("block"));
        public static final ResourceKey<Registry<MenuType>> MENU_TYPES = ResourceKey.createRegistryKey(new ResourceLocation("menu"));
    }
}
