/*
 * Defines the mod's config schema in one static block, which UniversalBlocking registers as the
 * COMMON file "universalblocking-common.toml". The builder records entries in call order: a usage
 * text, the item and tag rule lists, an examples text, the R-flag chunk radius, the message toggle
 * and a credits text. The three text blocks are empty string values whose only job is to carry
 * their comments into the file. SPEC is built last, so it contains every entry defined before that
 * call.
 */
package com.example.examplemod;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = UniversalBlocking.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    public static final ForgeConfigSpec SPEC;

    /**
     * Each list holds rule strings in the form "pattern flags" described in the usage comment,
     * such as "minecraft:stick D". The default is a list holding one empty string. The element
     * check accepts any String and nothing else.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_BLOCKED;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TAG_BLOCKED;

    public static final ForgeConfigSpec.BooleanValue SHOW_BLOCKED_MESSAGES;
    /**
     * Allowed from 1 to 8 with a default of 1; per its comment, 1 means the current chunk only.
     */
    public static final ForgeConfigSpec.IntValue R_CHUNK_RADIUS;

    static {
        // The order of the define calls below is the order in which the entries appear.
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        // Each comment line attaches to the next define, here "Info_Usage". The entry's value is
        // an empty string, so the text exists only as comments in the file.
        BUILDER.comment(
                "Universal Blocking Configuration",
                "Format: 'modid:item/blocks flags' or 'modid:tag flags'",
                "Wildcards are supported: 'minecraft:iron_* UB', '*:tools D', '*:woo*', etc.",
                "",
                " Available flags:",
                "  D Damage - Prevents attack with an item.",
                "  U Use - Prevents use of an item (right click).",
                "  I Interface - Prevents interactions with a block's interface.",
                "  P Placement - Prevents block placement.",
                "  B Break - Prevents the item from breaking blocks.",
                "  A Armor - Prevents wearing armor.",
                "  Z Delete item - Removes an item from inventory, containers and dropped items.",
                "  C Craft - Prevents item crafting.",
                "  Q Unlock - Removes any blocking of a single item from a tag.",
                "  R Replace - Replaces a block with air or specified block.",
                "  T Creative Tab - Removes the item from creative tabs.",
                ""
        ).define("Info_Usage", "");

        ITEM_BLOCKED = BUILDER
                .defineList("Item_Blocked",
                        Arrays.asList(""),
                        entry -> entry instanceof String);

        TAG_BLOCKED = BUILDER
                .defineList("Tag_Blocked",
                        Arrays.asList(""),
                        entry -> entry instanceof String);

        // This comment attaches to "Info_Examples". It documents the "R!namespace:block" form,
        // where the replacement block follows the "!".
        BUILDER.comment(
                " For R flag:",
                "  Default: R (replaces with air)",
                "  With block: R!minecraft:iron_block (replaces with specified block)",
                "",
                "Examples:",
                "  'minecraft:stick D' - Cannot attack with this item.",
                "  'minecraft:fishing_rod U' - Cannot use this item.",
                "  'minecraft:diamond Z' - Item is removed everywhere.",
                "  'minecraft:sand R' - Block is replaced with air.",
                "  'minecraft:dirt R!minecraft:gold_block' - Block is replaced with gold.",
                "  '*:swords D' - Cannot attack with any swords (tag).",
                "",
                ""
        ).define("Info_Examples", "");

        R_CHUNK_RADIUS = BUILDER
                .comment("Replace Settings (R flag)",
                        "Chunk radius for R flag scanning (1-8, 1 = current chunk only)")
                .defineInRange("R_Chunk_Radius", 1, 1, 8);

        SHOW_BLOCKED_MESSAGES = BUILDER
                .comment(
                        "Messages",
                        "Show messages when an item or block is blocked.",
                        "Set to true to enable messages, false to disable them."
                )
                .define("Show_Blocked_Messages", true);

        BUILDER.comment(
                "",
                "Mod created by ExampleDev",
                "Мод создан ExampleDev",
                ""
        ).define("Info_Credits", "");

        // Must stay last: an entry defined after build would not be part of SPEC.
        SPEC = BUILDER.build();
    }
}
