// Stand-in for NeoForge's LivingIncomingDamageEvent: posted before armor with the hit's DamageContainer.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

/**
 * This stub extends a plain Event and cannot be canceled, unlike NeoForge's
 * LivingIncomingDamageEvent, where canceling stops the hit.
 */
public class LivingIncomingDamageEvent extends Event {
    private final LivingEntity entity;
    private final DamageContainer container;

    public LivingIncomingDamageEvent(LivingEntity entity, DamageContainer container) {
        this.entity = entity;
        this.container = container;
    }

    public LivingEntity getEntity() { return entity; }

    public DamageSource getSource() { return container.getSource(); }

    public float getAmount() { return container.getNewDamage(); }

    public void setAmount(float amount) { container.setNewDamage(amount); }

    public void addReductionModifier(DamageContainer.Reduction type, DamageContainer.IReductionFunction function) {
        container.addModifier(type, function);
    }
}
