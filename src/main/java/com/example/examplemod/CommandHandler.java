/*
 * Adds two commands that list an item's tags to the command source: "tagitem" for the stack from
 * m_21205_ and "tagall" for every inventory slot plus every EquipmentSlot. Both resolve the player
 * with m_81375_. They send normal lines through m_288197_ and errors through m_81352_, and return
 * 0 when nothing was shown and 1 otherwise. The tagall path hands each non-empty stack to
 * displayItemTags, which prints a label line followed by one line per tag.
 */
package com.example.examplemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class CommandHandler {

    /**
     * Called from UniversalBlocking.registerCommands when Forge fires RegisterCommandsEvent. Both
     * commands share the same requires predicate on m_6761_(2).
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /tagitem - показываем теги предмета в основной руке
        dispatcher.register(
                Commands.m_82127_("tagitem")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> showMainHandTags(context.getSource()))
        );

        // /tagall - показываем теги всех предметов в инвентаре
        dispatcher.register(
                Commands.m_82127_("tagall")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> showAllInventoryTags(context.getSource()))
        );
    }

    /**
     * When m_41619_ is true, the sender gets the red "No item in main hand!" message and 0 is
     * returned. Otherwise a header and one line per tag are sent.
     */
    private static int showMainHandTags(CommandSourceStack source) throws CommandSyntaxException {
        Player player = source.m_81375_();
        ItemStack stack = player.m_21205_();

        if (stack.m_41619_()) {
            source.m_81352_(Component.m_237113_("No item in main hand!").m_130940_(ChatFormatting.RED));
            return 0;
        }

        Item item = stack.m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();

        // The header reads "Tags for <id>:", with the ID in its own green component.
        source.m_288197_(() -> Component.m_237113_("Tags for ")
                .m_7220_(Component.m_237113_(itemId).m_130940_(ChatFormatting.GREEN))
                .m_130946_(":")
                .m_130940_(ChatFormatting.YELLOW), false);

        // The tags are collected into a list first so that emptiness can be tested before
        // printing. Each tag is sent as its own "  - namespace:path" line, in stream order.
        List<TagKey<Item>> tags = item.m_204114_().m_203616_().toList();

        if (tags.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("  No tags found.").m_130940_(ChatFormatting.GRAY), false);
        } else {
            for (TagKey<Item> tag : tags) {
                source.m_288197_(() -> Component.m_237113_("  - " + tag.f_203868_().toString())
                        .m_130940_(ChatFormatting.AQUA), false);
            }
        }

        return 1;
    }

    private static int showAllInventoryTags(CommandSourceStack source) throws CommandSyntaxException {
        Player player = source.m_81375_();
        // Set by any non-empty stack from either loop. If it is still false at the end, the red
        // error is sent and 0 is returned.
        boolean foundItems = false;

        source.m_288197_(() -> Component.m_237113_("Tags for all items in inventory:")
                .m_130940_(ChatFormatting.YELLOW), false);

        // Показываем для основного инвентаря
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            // The index i is boxed as an Integer, which makes displayItemTags label the line "Slot
            // i". For example, index 3 prints "Slot 3: ...".
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) {
                foundItems = true;
                displayItemTags(source, stack, i);
            }
        }

        // Показываем для брони и руки
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Each EquipmentSlot value is checked in enum order, and its label is the toString of
            // m_20751_() rather than a number.
            ItemStack stack = player.m_6844_(slot);
            if (!stack.m_41619_()) {
                foundItems = true;
                displayItemTags(source, stack, slot.m_20751_());
            }
        }

        if (!foundItems) {
            source.m_81352_(Component.m_237113_("No items found in inventory!").m_130940_(ChatFormatting.RED));
            return 0;
        }

        return 1;
    }

    /**
     * The slot label depends on the runtime type of slotIdentifier: an Integer such as 5 becomes
     * "Slot 5", and anything else uses its own toString.
     */
    private static void displayItemTags(CommandSourceStack source, ItemStack stack, Object slotIdentifier) {
        Item item = stack.m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        String slotName = slotIdentifier instanceof Integer ?
                "Slot " + slotIdentifier :
                slotIdentifier.toString();

        // The header looks like "Slot 3: minecraft:stick (Count: 16)", where the number after
        // "Count:" is m_41613_() of the stack.
        source.m_288197_(() -> Component.m_237113_(slotName + ": ")
                .m_7220_(Component.m_237113_(itemId).m_130940_(ChatFormatting.GREEN))
                .m_130946_(" (Count: " + stack.m_41613_() + ")")
                .m_130940_(ChatFormatting.YELLOW), false);

        List<TagKey<Item>> tags = item.m_204114_().m_203616_().toList();

        if (tags.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("  No tags found.").m_130940_(ChatFormatting.GRAY), false);
        } else {
            for (TagKey<Item> tag : tags) {
                source.m_288197_(() -> Component.m_237113_("  - " + tag.f_203868_().toString())
                        .m_130940_(ChatFormatting.AQUA), false);
            }
        }
    }
}
