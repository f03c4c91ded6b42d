// Stand-in for Minecraft: a player with an inventory, an open menu and the messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null);
    public AbstractContainerMenu f_36096_ = inventoryMenu;
    /** What the player was shown, action-bar lines marked as such. */
    public final List<String> shown = new ArrayList<>();

    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slot == EquipmentSlot.MAINHAND ? inventory.selected : slot.index);
    }

    public void m_5661_(Component message, boolean actionBar) {
        shown.add((actionBar ? "[action bar] " : "") + message.getString());
    }

    /** Throws the stack from the player's eyes; it joins the level unless an event listener refuses it. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), x, y + 1.3, z, stack);
        m_9236_().addFreshEntity(entity);
        return entity;
    }

    public void m_6915_() {
        f_36096_ = inventoryMenu;
    }
}
