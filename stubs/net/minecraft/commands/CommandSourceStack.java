// Stand-in for Minecraft: who runs a command, with its permission level and what it was told.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Player player;
    private final int permissionLevel;
    public final List<String> told = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, Player player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public Player m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * broadcastToOps is ignored here; in Minecraft, true also shows the message to other operators
     * online and writes it to the log.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        tell(message.get());
    }

    public void m_81352_(Component message) {
        tell(message);
    }

    private void tell(Component message) {
        told.add(message.getString());
        if (player != null) player.m_5661_(message, false);
    }
}
