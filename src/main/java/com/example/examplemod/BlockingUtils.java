/*
 * Matches registry IDs such as "minecraft:stick" against blocking patterns. The two getters turn
 * an item or block into its "namespace:path" registry string, and matchesPattern compares such a
 * string with a pattern that may use "*" in the namespace or at either end of the path.
 * CreativeTabHandler uses both getItemId and matchesPattern, against item IDs and against tag IDs.
 */
package com.example.examplemod;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockingUtils {
    /**
     * Получает ID предмета в формате строки (namespace:path)
     */
    public static String getItemId(Item item) {
        // ResourceLocation.toString yields "namespace:path", the shape matchesPattern splits on
        // its first colon.
        return ForgeRegistries.ITEMS.getKey(item).toString();
    }

    /**
     * Получает ID блока в формате строки (namespace:path)
     */
    public static String getBlockId(Block block) {
        return ForgeRegistries.BLOCKS.getKey(block).toString();
    }

    /**
     * Проверяет соответствие ID паттерну блокировки
     */
    public static boolean matchesPattern(String id, String pattern) {
        // A null on either side never matches, so a missing rule or ID blocks nothing.
        if (pattern == null || id == null) return false;

        // Если паттерн без разделителя :, добавляем *: в начало
        if (!pattern.contains(":")) {
            // A bare path matches in any namespace: "iron_*" becomes "*:iron_*".
            pattern = "*:" + pattern;
        }

        // Разделяем ID на namespace и path
        String[] idParts = id.split(":", 2);
        // The limit of 2 splits only at the first colon, so the path keeps any later colons.
        String[] patternParts = pattern.split(":", 2);

        // Если части не разделены, добавляем minecraft по умолчанию
        if (idParts.length < 2) {
            // An ID with no colon is treated as vanilla: "stone" becomes namespace "minecraft",
            // path "stone".
            idParts = new String[]{"minecraft", idParts[0]};
        }
        if (patternParts.length < 2) {
            patternParts = new String[]{"minecraft", patternParts.length > 0 ? patternParts[0] : ""};
        }

        String idNamespace = idParts[0];
        String idPath = idParts[1];

        String patternNamespace = patternParts[0];
        String patternPath = patternParts.length > 1 ? patternParts[1] : patternParts[0];

        // Проверка namespace
        if (patternNamespace.equals("*")) {
            // Если namespace = *, проверяем только path
            if (patternPath.equals("*")) return true;
            // A path ending in "*" is a prefix test, or a substring test if it also starts with
            // "*". For example, "*:iron_*" gives the prefix "iron_", which matches
            // "minecraft:iron_ingot", and "*ore*" gives "ore", which matches "deepslate_iron_ore".
            if (patternPath.endsWith("*")) {
                if (patternPath.startsWith("*")) {
                    String substring = patternPath.substring(1, patternPath.length() - 1);
                    return idPath.contains(substring);
                }
                String prefix = patternPath.substring(0, patternPath.length() - 1);
                return idPath.startsWith(prefix);
            }
            // A leading "*" alone is a suffix test: "*_sword" matches "diamond_sword". A "*" in
            // the middle, as in "a*b", is compared literally by the equals below.
            if (patternPath.startsWith("*")) {
                String suffix = patternPath.substring(1);
                return idPath.endsWith(suffix);
            }
            return idPath.equals(patternPath);
        } else {
            // Если namespace указан, он должен совпасть
            if (!idNamespace.equals(patternNamespace)) return false;

            // Проверяем path
            if (patternPath.equals("*")) return true;
            // Reached only after an exact namespace match, since only a whole "*" acts as a
            // namespace wildcard; "min*:stone" needs the namespace to be literally "min*". The
            // path rules are the same as in the wildcard-namespace branch.
            if (patternPath.endsWith("*")) {
                if (patternPath.startsWith("*")) {
                    String substring = patternPath.substring(1, patternPath.length() - 1);
                    return idPath.contains(substring);
                }
                String prefix = patternPath.substring(0, patternPath.length() - 1);
                return idPath.startsWith(prefix);
            }
            if (patternPath.startsWith("*")) {
                String suffix = patternPath.substring(1);
                return idPath.endsWith(suffix);
            }
            return idPath.equals(patternPath);
        }
    }
}
