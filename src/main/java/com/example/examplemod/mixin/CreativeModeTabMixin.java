/*
 * Hides items from a creative tab. An injected hook runs while the tab builds its contents and
 * removes stacks from both shadowed collections. A stack is removed when a 'T'-flagged rule from
 * Blockings.getBlockedRules() matches it, unless the item also carries the 'Q' flag. A rule key is
 * either an item pattern or a tag id prefixed with "tag:".
 */
package com.example.examplemod.mixin;

import com.example.examplemod.BlockingUtils;
import com.example.examplemod.Blockings;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackLinkedSet;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CreativeModeTab.class, priority = 10000)
public abstract class CreativeModeTabMixin {

    @Shadow
    private Collection<ItemStack> f_243839_ = ItemStackLinkedSet.m_261170_();

    @Shadow
    private Set<ItemStack> f_243841_ = ItemStackLinkedSet.m_261170_();

    // Strips blocked items from the tab contents before the search tree is rebuilt
    @Inject(method = "buildContents", at = @At(value = "INVOKE",
                                               target = "Lnet/minecraft/world/item/CreativeModeTab;rebuildSearchTree()V"))
    private void universalblocking_buildContents(CreativeModeTab.ItemDisplayParameters displayContext, CallbackInfo ci) {
        // Both collections use the same predicate, so a blocked stack leaves each one that holds
        // it.
        f_243839_.removeIf(this::isBlocked);
        f_243841_.removeIf(this::isBlocked);
    }

    private boolean isBlocked(ItemStack stack) {
        // Null stacks, and stacks for which m_41619_ is true, are never removed.
        if (stack == null || stack.m_41619_()) return false;

        Item item = stack.m_41720_();
        String itemId = BlockingUtils.getItemId(item);

        // The first matching 'T' rule decides the result, and later rules are not checked.
        for (Map.Entry<String, Set<Character>> entry : Blockings.getBlockedRules().entrySet()) {
            String key = entry.getKey();
            Set<Character> flags = entry.getValue();

            if (!flags.contains('T')) continue;

            if (key.startsWith("tag:")) {
                // For example, "tag:forge:ingots" gives "forge:ingots".
                String tagId = key.substring(4);

                // Any '*' means each tag the item holds is matched as a pattern; otherwise the id
                // names one exact tag.
                if (tagId.startsWith("*:") || tagId.contains("*")) {
                    for (TagKey<Item> tag : item.m_204114_().m_203616_().toList()) {
                        if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                            // If the item also has 'Q', this returns false, so the item stays
                            // visible.
                            return !Blockings.isBlocked(item, 'Q');
                        }
                    }
                } else {
                    // A malformed tag id makes the ResourceLocation constructor throw.
                    TagKey<Item> tag = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(),
                                                        new ResourceLocation(tagId));
                    if (item.m_204114_().m_203656_(tag)) {
                        return !Blockings.isBlocked(item, 'Q');
                    }
                }
            } else {
                if (BlockingUtils.matchesPattern(itemId, key)) {
                    return !Blockings.isBlocked(item, 'Q');
                }
            }
        }

        // With no matching 'T' rule, the item stays in the tab.
        return false;
    }
}
