// Stand-in for Mowzie's Mobs' ice breath: hits the other living entities of its level for its caster.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EntityIceBreath extends Entity {
    private final LivingEntity caster;

    public EntityIceBreath(EntityType<?> type, ServerLevel level, LivingEntity caster) {
        super(type, level);
        this.caster = caster;
    }

    public LivingEntity getCaster() { return caster; }

    public void hitEntities() {
        // Unlike Mowzie's Mobs' cone-limited breath, every living entity here except the caster is
        // hit.
        for (Entity target : List.copyOf(level().getEntities()))
            if (target instanceof LivingEntity && target != caster) target.hurt(new DamageSource(DamageTypes.MOB_ATTACK, this, caster), 3F);
    }
}
