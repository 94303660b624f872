// Stand-in for Tensura's TensuraDamageHelper: spiritual damage and damage classification.
package io.github.manasmods.tensura.damage;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class TensuraDamageHelper {
    public static boolean directSpiritualHurt(LivingEntity target, Entity attacker, float amount) {
        IExistence existence = TensuraStorages.getExistenceFrom(target);
        existence.setSpiritualHealth(existence.getSpiritualHealth() - amount);
        existence.markDirty();
        return true;
    }

    public static boolean isPhysicalAttack(DamageSource source) {
        return source.getEntity() != null && source.tensura$getElement() == null;
    }

    public static boolean isCold(DamageSource source) {
        return source.is(DamageTypeTags.IS_FREEZING);
    }
}
