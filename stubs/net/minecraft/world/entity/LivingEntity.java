// Stand-in for Minecraft: an entity with equipment.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /**
     * Minecraft's constructor takes an entity type, not coordinates.
     */
    protected LivingEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }
}
