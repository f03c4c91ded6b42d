/*
 * Covers the server-side jobs: creating a missing config with its defaults, the /ubr, /tagitem and
 * /tagall commands, picking up an edited file on the tick, and the creative-tab contents. Each
 * test writes the config and starts an ExampleServer, whose output puts '> ' before what the
 * player was told.
 */
package com.example.examplemod;

import static com.example.examplemod.TestHost.CONFIG;
import static com.example.examplemod.TestHost.run;
import static com.example.examplemod.TestHost.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleServer;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 1, 3 to 6 and 17: loading, the commands, the auto-reload and the creative tabs. */
class ServerJobsTest {
    @Test
    void loadingWritesTheMissingConfigWithItsCommentsAndLoadsTheRules() throws Exception {
        // With no file present, loading the mod writes the defaults and comments that the loop
        // below checks.
        Files.deleteIfExists(CONFIG);
        new ExampleServer();
        String file = Files.readString(CONFIG);
        for (String line : List.of("#  D Damage - Prevents attack with an item.", "#  T Creative Tab - Removes the item from creative tabs.",
                "#  '*:swords D' - Cannot attack with any swords (tag).", "Item_Blocked = [\"\"]", "R_Chunk_Radius = 1",
                "#Show messages when an item or block is blocked.", "Show_Blocked_Messages = true", "#Мод создан ExampleDev")) {
            assertTrue(file.contains(line), line);
        }
        start("minecraft:stick D;minecraft:dirt U", "*:swords D");
        // Two item rules and one tag rule give three entries.
        assertEquals(3, Blockings.getBlockedRules().size());
    }

    @Test
    void ubrReloadsTheFileAndRebuildsTheTabsForOpsOnly() throws Exception {
        ExampleServer server = start("minecraft:stick T", "");
        // This rewrites the file without telling the server; the /ubr that follows reloads it and
        // rebuilds the tabs.
        TestHost.writeConfig("minecraft:diamond T", "");
        String out = run(server, "/ubr", "tabs");
        assertTrue(out.contains("> ✅ Config reloaded!"), out);
        // Stick, no longer T, is back in ingredients, and diamond, now T, is left out.
        assertTrue(out.contains("minecraft:ingredients: [1 minecraft:stick, 1 minecraft:iron_ingot]"), out);
        // An unclosed list is not valid TOML, so the next reload reports failure.
        Files.writeString(CONFIG, "Item_Blocked = [");
        assertTrue(run(server, "/ubr").contains("> ❌ Failed: "));
        server.permissionLevel = 0;
        // Below op level the command's requirement fails, and the stub dispatcher answers as it
        // does for an unknown command.
        assertTrue(run(server, "/ubr").startsWith("error: Unknown or incomplete command"));
    }

    @Test
    void tagitemListsTheTagsOfTheItemInHand() throws Exception {
        ExampleServer server = start("", "");
        assertTrue(run(server, "hold minecraft:iron_sword", "/tagitem").contains("> Tags for minecraft:iron_sword:\n>   - minecraft:swords\n"));
        assertTrue(run(server, "hold minecraft:fishing_rod", "/tagitem").contains("> Tags for minecraft:fishing_rod:\n>   No tags found.\n"));
        assertTrue(run(server, "hold minecraft:air", "/tagitem").contains("> No item in main hand!"));
    }

    @Test
    void tagallListsEveryFilledSlot() throws Exception {
        ExampleServer server = start("", "");
        assertTrue(run(server, "/tagall").contains("> Tags for all items in inventory:\n> No items found in inventory!"));
        String out = run(server, "give minecraft:stick 3", "equip head minecraft:iron_helmet", "/tagall");
        assertTrue(out.contains("> Slot 0: minecraft:stick (Count: 3)\n>   - forge:rods/wooden\n"), out);
        // The head armour is listed as inventory slot 39 and again in the equipment section.
        assertTrue(out.contains("> Slot 39: minecraft:iron_helmet (Count: 1)\n"), out);
        assertTrue(out.contains("> head: minecraft:iron_helmet (Count: 1)\n"), out);
    }

    @Test
    void anEditedFileIsPickedUpByTheTicksAndEveryPlayerIsTold() throws Exception {
        ExampleServer server = start("", "");
        run(server, "hold minecraft:stick");
        Thread.sleep(2100);
        TestHost.writeConfig("minecraft:stick D", "");
        // The tick after the edit reloads the rules and tells the player, so the attack that
        // follows is cancelled.
        String out = run(server, "tick 1", "attack");
        assertTrue(out.contains("> [action bar] 🔄 Config auto-reloaded!") && out.contains("attack cancelled"), out);
    }

    @Test
    void tItemsAreLeftOutOfTheCreativeTabsUnlessUnlockedByQ() throws Exception {
        String out = run(start("minecraft:stick T;minecraft:diamond_sword Q", "forge:ingots T;*:swords T"), "tabs");
        // The forge:ingots rule and the stick's own rule remove iron_ingot and stick, leaving
        // diamond.
        assertTrue(out.contains("minecraft:ingredients: [1 minecraft:diamond]\n"), out);
        // The sword tag removes iron_sword, Q keeps diamond_sword, and the remaining items stay in
        // the tab's own order.
        assertTrue(out.contains("minecraft:combat: [1 minecraft:diamond_sword, 1 minecraft:iron_helmet, 1 minecraft:fishing_rod]\n"), out);
        assertTrue(out.contains("minecraft:building_blocks: [1 minecraft:stone, 1 minecraft:dirt,"), out);
    }
}
