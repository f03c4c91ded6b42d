// Stand-in for Forge: an equipment slot of a living entity changed.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event also gives the slot and the previous stack.
 */
public class LivingEquipmentChangeEvent extends Event {
    private final LivingEntity entity;
    private final ItemStack to;

    public LivingEquipmentChangeEvent(LivingEntity entity, ItemStack to) {
        this.entity = entity;
        this.to = to;
    }

    public LivingEntity getEntity() { return entity; }

    public ItemStack getTo() { return to; }
}
