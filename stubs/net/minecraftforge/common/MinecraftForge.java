// Stand-in for Forge: the game's event bus; the host sets a new one for each server it starts.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = new EventBus();
}
