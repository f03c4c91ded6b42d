// Stand-in for Minecraft: a creative tab, built from its items and the mods' additions and removals.
package net.minecraft.world.item;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class CreativeModeTab {
    private final List<Item> items;
    /**
     * These sets compare stacks by identity, as this ItemStack defines no equals; Minecraft's
     * compare them by item and tag.
     */
    public Collection<ItemStack> f_243839_ = ItemStackLinkedSet.m_261170_();
    public Set<ItemStack> f_243841_ = ItemStackLinkedSet.m_261170_();

    public CreativeModeTab(Item... items) {
        this.items = List.of(items);
    }

    public void m_269498_(ItemDisplayParameters parameters) {
        MutableHashedLinkedMap<ItemStack, TabVisibility> entries = new MutableHashedLinkedMap<>();
        for (Item item : items) entries.put(new ItemStack(item, 1), TabVisibility.PARENT_AND_SEARCH_TABS);
        ResourceKey<CreativeModeTab> key = ResourceKey.create(BuiltInRegistries.f_279662_.getRegistryKey(),
                BuiltInRegistries.f_279662_.getKey(this));
        FMLJavaModLoadingContext.get().getModEventBus().post(new BuildCreativeModeTabContentsEvent(key, entries));
        f_243839_ = ItemStackLinkedSet.m_261170_();
        f_243841_ = ItemStackLinkedSet.m_261170_();
        for (Map.Entry<ItemStack, TabVisibility> entry : entries) {
            if (entry.getValue() != TabVisibility.SEARCH_TAB_ONLY) f_243839_.add(entry.getKey());
            if (entry.getValue() != TabVisibility.PARENT_TAB_ONLY) f_243841_.add(entry.getKey());
        }
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions, RegistryAccess holders) {
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }
}
