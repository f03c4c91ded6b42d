// Stand-in for Minecraft: an open container menu.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    private final MenuType type;

    public AbstractContainerMenu(MenuType type) {
        this.type = type;
    }

    public MenuType m_6772_() {
        return type;
    }

    /** Sends the slots to the client; there is no client here. */
    public void m_38946_() {
    }
}
