// Stand-in for Minecraft: the built-in registries the mod reads.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistry;

public class BuiltInRegistries {
    public static final ForgeRegistry<CreativeModeTab> f_279662_ =
            new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab")), null, null);
}
