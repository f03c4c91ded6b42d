/*
 * Checks how BlockingUtils.matchesPattern compares ids with wildcard patterns, and what rule map
 * Blockings.getBlockedRules holds after a written config is loaded.
 */
package com.example.examplemod;

import static com.example.examplemod.BlockingUtils.matchesPattern;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Job 2: how rules are read from the config and how their ids match. */
class RulesTest {
    @Test
    void patternsMatchByNamespaceAndPathWildcards() {
        assertTrue(matchesPattern("minecraft:oak_log", "*:oak*"));
        // After the colon the pattern is matched from the start of the path, so dark_oak_log does
        // not fit oak*.
        assertFalse(matchesPattern("minecraft:dark_oak_log", "*:oak*"));
        assertTrue(matchesPattern("minecraft:iron_sword", "minecraft:iron_*"));
        assertFalse(matchesPattern("othermod:iron_sword", "minecraft:iron_*"));
        assertTrue(matchesPattern("minecraft:iron_sword", "*_sword"));
        assertTrue(matchesPattern("minecraft:raw_iron_block", "*iron*"));
        assertTrue(matchesPattern("minecraft:stick", "minecraft:stick"));
        assertFalse(matchesPattern("minecraft:sticky", "minecraft:stick"));
        // A pattern with no namespace matches the path in any namespace, and an id with no
        // namespace is taken as minecraft.
        assertTrue(matchesPattern("othermod:stick", "stick"));
        assertTrue(matchesPattern("stone", "minecraft:st*"));
    }

    @Test
    void rulesReadCombinedFlagsAliasesReplacementsAndDefaults() throws Exception {
        TestHost.start("minecraft:stick DU;minecraft:dirt P B;minecraft:diamond Y;minecraft:sand R!minecraft:stone;"
                + "minecraft:iron_ingot;*:woo*;Minecraft:Stone D", "forge:gems;*:swords D");
        // Y is stored as Z, R!target keeps only R, and a plain id with no letters gets every
        // letter including R, while a wildcard or tag gets all but R. Tag rules gain a 'tag:'
        // prefix, and the uppercase Minecraft:Stone yields no entry.
        assertEquals(Map.of("minecraft:stick", flags("DU"), "minecraft:dirt", flags("PB"), "minecraft:diamond", flags("Z"),
                "minecraft:sand", flags("R"), "minecraft:iron_ingot", flags("DUIPBAZCTR"), "*:woo*", flags("DUIPBAZCT"),
                "tag:forge:gems", flags("DUIPBAZCT"), "tag:*:swords", flags("D")), Blockings.getBlockedRules());
    }

    private static Set<Character> flags(String letters) {
        // Each letter becomes one Character in a set, so letter order and repeats do not affect
        // the map comparison.
        return letters.chars().mapToObj(c -> (char) c).collect(Collectors.toSet());
    }
}
