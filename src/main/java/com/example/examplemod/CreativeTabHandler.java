/*
 * Removes items from creative tabs while each tab's contents are built. For every rule from
 * Blockings.getBlockedRules() whose flag set contains 'T', it walks the tab's entries and drops
 * each stack whose item matches the rule. A key starting with "tag:" is tested against the item's
 * tags, and any other key against the item ID through BlockingUtils.matchesPattern. A matched item
 * is kept when Blockings.isBlocked(item, 'Q') is true. Rules run in the outer loop, so an entry
 * removed by one rule is not seen by later rules.
 */
package com.example.examplemod;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = UniversalBlocking.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CreativeTabHandler {
    private static final Logger LOGGER = LogManager.getLogger();

    @SubscribeEvent
    public static void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        LOGGER.debug("Building creative tab contents for tab: {}", event.getTabKey().m_135782_());

        MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> entries = event.getEntries();

        // Проходим по всем правилам блокировки
        for (Map.Entry<String, Set<Character>> entry : Blockings.getBlockedRules().entrySet()) {
            String pattern = entry.getKey();
            Set<Character> flags = entry.getValue();

            // Only rules carrying the 'T' flag affect creative tabs. Other flags are skipped here.
            if (!flags.contains('T')) continue;

            LOGGER.debug("Checking pattern: {} with flags: {}", pattern, flags);

            // Итерируемся по всем предметам в табе
            Iterator<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> iterator = entries.iterator();

            // A new iterator is taken for each rule, so each rule walks the entries that earlier
            // rules left in place.
            while (iterator.hasNext()) {
                Map.Entry<ItemStack, CreativeModeTab.TabVisibility> itemEntry = iterator.next();
                ItemStack stack = itemEntry.getKey();
                Item item = stack.m_41720_();

                String itemId = BlockingUtils.getItemId(item);

                boolean shouldRemove = false;

                // Для правил тегов проверяем теги предмета, для остальных проверяем ID
                if (pattern.startsWith("tag:")) {
                    // Strips the "tag:" prefix, so "tag:*:swords" becomes "*:swords".
                    String tagName = pattern.substring(4);

                    // Если это паттерн *:tagname или содержит *, проверяем все теги предмета
                    if (tagName.startsWith("*:") || tagName.contains("*")) {
                        for (TagKey<Item> tag : item.m_204114_().m_203616_().toList()) {
                            if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagName)) {
                                shouldRemove = !Blockings.isBlocked(item, 'Q');
                                break;
                            }
                        }
                    } else {
                        // A name without "*" is taken as one exact tag, built as a TagKey in the
                        // item registry.
                        TagKey<Item> tag = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(),
                                new ResourceLocation(tagName));
                        if (item.m_204114_().m_203656_(tag)) {
                            shouldRemove = !Blockings.isBlocked(item, 'Q'); // Не удаляем, если предмет разблокирован флагом Q
                        }
                    }
                } else if (BlockingUtils.matchesPattern(itemId, pattern)) {
                    // Keys without the "tag:" prefix are matched against the item's own registry
                    // ID.
                    shouldRemove = !Blockings.isBlocked(item, 'Q'); // Не удаляем, если предмет разблокирован флагом Q
                }

                if (shouldRemove) {
                    LOGGER.debug("Removing item {} from creative tab", itemId);
                    // Removal goes through the iterator, so the walk continues with the next
                    // entry.
                    iterator.remove();
                }
            }
        }
    }
}
