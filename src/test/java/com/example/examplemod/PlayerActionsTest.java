package com.example.examplemod;

import static com.example.examplemod.TestHost.run;
import static com.example.examplemod.TestHost.start;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleServer;

import org.junit.jupiter.api.Test;

/** Jobs 7 to 15: each flag stops its action through the mod's event handlers. */
class PlayerActionsTest {
    /**
     * ExampleServer.run prints this line for an action-bar message after the action's own outcome,
     * so finding it right after a cancelled line shows the player was told.
     */
    private static final String BLOCKED = "> [action bar] The item or block is blocked.";

    @Test
    void attackingWithADItemIsCancelled() throws Exception {
        ExampleServer server = start("minecraft:stick D", "");
        String out = run(server, "hold minecraft:stick", "attack");
        assertTrue(out.contains("attack cancelled\n" + BLOCKED), out);
        // The same server is reused: dirt has no rule, so an attack holding it goes through, which
        // ties the D rule to the held item.
        assertTrue(run(server, "hold minecraft:dirt", "attack").contains("attack done"));
    }

    @Test
    void usingAUItemIsCancelled() throws Exception {
        ExampleServer server = start("minecraft:fishing_rod U", "");
        assertTrue(run(server, "hold minecraft:fishing_rod", "use").contains("use cancelled\n" + BLOCKED));
    }

    @Test
    void anIBlockCannotBeUsedButASneakingPlayerMayPlaceAgainstIt() throws Exception {
        ExampleServer server = start("minecraft:furnace I", "");
        // ExampleServer builds its furnace at -3 4 0, and even with an empty hand the right-click
        // is cancelled.
        assertTrue(run(server, "click -3 4 0").contains("click cancelled\n" + BLOCKED));
        assertTrue(run(server, "open minecraft:furnace").contains("open menu: none"));
        assertTrue(run(server, "open minecraft:crafting").contains("open menu: minecraft:crafting"));
        assertTrue(run(server, "hold minecraft:dirt", "click -3 4 0").contains("click cancelled"));
        assertTrue(run(server, "sneak on", "click -3 4 0").contains("click done"));
    }

    @Test
    void placingAPBlockIsCancelledAndTheBlockIsNotSet() throws Exception {
        ExampleServer server = start("minecraft:dirt P", "");
        // place sets the block before posting the event and puts the old state back on cancel, so
        // air here shows the dirt was undone.
        assertTrue(run(server, "hold minecraft:dirt", "place 1 4 1").contains("place cancelled, block: minecraft:air\n" + BLOCKED));
        // With a stick in the main hand, the block comes from the off hand.
        assertTrue(run(server, "hold minecraft:stick", "equip offhand minecraft:dirt", "place 1 4 1").contains("place cancelled"));
        // The stick is still held from the line before, so the off hand's sand is placed, and sand
        // has no rule.
        assertTrue(run(server, "equip offhand minecraft:sand", "place 1 4 1").contains("place done, block: minecraft:sand"));
    }

    @Test
    void miningWithABItemMakesNoProgress() throws Exception {
        ExampleServer server = start("minecraft:iron_sword B", "");
        assertTrue(run(server, "hold minecraft:iron_sword", "mine").contains("mining speed 0.0\n" + BLOCKED));
    }

    @Test
    void anAItemIsTakenOutOfEquipmentAndDropped() throws Exception {
        ExampleServer server = start("minecraft:iron_helmet A", "");
        assertTrue(run(server, "equip head minecraft:iron_helmet", "inv").contains("on the ground: [1 minecraft:iron_helmet]"));
        // The main hand is an equipment slot too, and the tick drops from it without any change event.
        assertTrue(run(server, "hold minecraft:iron_helmet", "inv").contains("on the ground: [1 minecraft:iron_helmet, 1 minecraft:iron_helmet]"));
    }

    @Test
    void aZItemIsRemovedFromInventoryContainersAndDrops() throws Exception {
        ExampleServer server = start("minecraft:diamond Z;minecraft:iron_helmet AZ", "");
        // Three diamonds are given and are gone after the tick, while the unflagged stick stays in
        // the inventory.
        assertTrue(run(server, "give minecraft:diamond 3", "give minecraft:stick", "inv").contains("inventory: [1 minecraft:stick]"));
        run(server, "chest 0 4 3 minecraft:diamond", "chest 0 4 3 minecraft:dirt");
        assertTrue(run(server, "chest 0 4 3").contains("chest: [1 minecraft:dirt]"));
        // With Z as well as A, the helmet leaves the head without landing on the ground.
        assertTrue(run(server, "equip head minecraft:iron_helmet", "inv").contains("on the ground: []"));
    }

    @Test
    void craftingACItemGivesNothingAndDropsTheGrid() throws Exception {
        ExampleServer server = start("minecraft:iron_sword C", "");
        String out = run(server, "craft minecraft:iron_sword minecraft:iron_ingot minecraft:iron_ingot minecraft:stick", "inv");
        assertTrue(out.contains("crafting gave nothing\nopen menu: none\n" + BLOCKED), out);
        // The grid's items end on the ground rather than being lost, and the result never reached
        // the inventory.
        assertTrue(out.contains("inventory: []\non the ground: [1 minecraft:iron_ingot, 1 minecraft:iron_ingot, 1 minecraft:stick]"), out);
        assertTrue(run(server, "craft minecraft:stick minecraft:oak_log").contains("crafted 1 minecraft:stick\nopen menu: minecraft:crafting"));
    }

    @Test
    void aQItemIsExemptFromTheTagRuleThatBlocksItsKind() throws Exception {
        // The tag rule blocks attacks with both swords that ExampleServer tags minecraft:swords,
        // and Q lifts it for iron_sword alone.
        ExampleServer server = start("minecraft:iron_sword Q", "*:swords D");
        assertTrue(run(server, "hold minecraft:iron_sword", "attack").contains("attack done"));
        assertTrue(run(server, "hold minecraft:diamond_sword", "attack").contains("attack cancelled"));
    }

    @Test
    void theBlockedMessageShowsOnceEveryTwoSecondsAndCanBeSwitchedOff() throws Exception {
        ExampleServer server = start("minecraft:stick D", "");
        String out = run(server, "hold minecraft:stick", "attack", "attack");
        // An equal first and last index means the message appeared exactly once over two attacks
        // run back to back.
        assertTrue(out.contains(BLOCKED) && out.indexOf(BLOCKED) == out.lastIndexOf(BLOCKED), out);
        server = start("minecraft:stick D", "", "Show_Blocked_Messages = false");
        out = run(server, "hold minecraft:stick", "attack");
        assertTrue(out.contains("attack cancelled"));
        assertFalse(out.contains(BLOCKED), out);
    }
}
