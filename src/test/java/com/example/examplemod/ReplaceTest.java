package com.example.examplemod;

import static com.example.examplemod.TestHost.run;
import static com.example.examplemod.TestHost.start;
import static org.junit.jupiter.api.Assertions.assertEquals;

import host.ExampleServer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Job 16: R replaces matching blocks around each player, and placing one places the replacement. */
class ReplaceTest {
    /** The first line a console line prints: its own outcome, before what the tick shows the player. */
    private static String first(ExampleServer server, String line) {
        return server.run(line).lines().findFirst().orElse("");
    }

    private static String block(ExampleServer server, String pos) {
        return first(server, "block " + pos);
    }

    @Test
    void matchingBlocksInTheChunksAroundThePlayerAreReplaced() throws Exception {
        // Replacements that name no block, or no valid id, leave their blocks alone, and an id that names no
        // block replaces nothing.
        ExampleServer server = start("minecraft:sand R;minecraft:dirt R!minecraft:gold_block;minecraft:iron_block R!minecraft:iron_blok;"
                + "minecraft:stone R!minecraft:Glass;minecraft:iron_blok R!minecraft:stone", "minecraft:logs R!minecraft:stone");
        run(server, "tick 1");
        assertEquals("block: minecraft:iron_block", block(server, "20 4 20"));
        assertEquals("block: minecraft:stone", block(server, "0 0 0"));
        assertEquals("block: minecraft:air", block(server, "5 4 5"));
        assertEquals("block: minecraft:gold_block", block(server, "0 3 0"));
        assertEquals("block: minecraft:stone", block(server, "3 5 3"));
        assertEquals("block: minecraft:air", block(server, "0 5 0"));
        assertEquals("block: minecraft:sand", block(server, "40 4 40"));
        run(server, "hold minecraft:dirt");
        assertEquals("place done, block: minecraft:gold_block", first(server, "place 1 4 1"));
        run(server, "hold minecraft:iron_block");
        assertEquals("place done, block: minecraft:iron_block", first(server, "place 2 4 1"));
    }

    @Test
    void theChunkRadiusComesFromTheConfig() throws Exception {
        ExampleServer server = start("minecraft:sand R", "", "R_Chunk_Radius = 2");
        run(server, "tick 1");
        assertEquals("block: minecraft:air", block(server, "40 4 40"));
    }

    @Test
    void theLookedAtBlockAndTheSameBlocksJoinedToItAreReplaced() throws Exception {
        ExampleServer server = start("minecraft:sand R", "");
        run(server, "tick 1");
        // A line of sand above what the random samples around the player have reached, and past their reach.
        for (int x = 0; x <= 12; x++) run(server, "block " + x + " 15 3 minecraft:sand");
        server.player.y = 13;
        run(server, "look 0 15 3");
        assertEquals("block: minecraft:air", block(server, "0 15 3"));
        run(server, "tick 14");
        assertEquals("block: minecraft:air", block(server, "12 15 3"));
        // Once the fill is done, checked positions are forgotten and checked again.
        run(server, "block 0 15 3 minecraft:sand");
        assertEquals("block: minecraft:air", block(server, "0 15 3"));
    }

    @Test
    void aFillInTheNetherStaysInTheNether() throws Exception {
        ExampleServer server = start("minecraft:sand R", "");
        run(server, "tick 1");
        ServerLevel nether = new ServerLevel(server.server, 0, 16);
        server.server.addLevel(Level.f_46429_, nether);
        nether.loadChunk(0, 0);
        BlockState sand = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("sand")).m_49966_();
        // Only the fill reaches x 12; the random samples stay within 8 blocks of the player.
        for (int x = 0; x <= 12; x++) nether.m_7731_(new BlockPos(x, 15, 3), sand, 3);
        Player player = new Player(nether, 0.5, 13, 0.5);
        nether.addPlayer(player);
        player.lookingAt = new BlockPos(0, 15, 3);
        run(server, "tick 2");
        assertEquals("minecraft:air", ForgeRegistries.BLOCKS.getKey(nether.m_8055_(new BlockPos(12, 15, 3)).m_60734_()).toString());
    }
}
