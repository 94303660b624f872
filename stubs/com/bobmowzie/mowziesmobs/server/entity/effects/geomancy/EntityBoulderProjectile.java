// Stand-in for Mowzie's Mobs' thrown boulder: hits the other living entities of its level for its caster.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class EntityBoulderProjectile extends Entity {
    private final LivingEntity caster;

    public EntityBoulderProjectile(EntityType<?> type, ServerLevel level, LivingEntity caster) {
        super(type, level);
        this.caster = caster;
    }

    public LivingEntity getCaster() { return caster; }

    public void tick() {
        // Unlike Mowzie's Mobs' boulder, which hurts only what it strikes, this hits every other
        // living entity each tick.
        for (Entity target : List.copyOf(level().getEntities())) {
            if (!(target instanceof LivingEntity) || target == caster) continue;
            if (caster instanceof Player) target.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, this, caster), 6F);
            else target.hurt(new DamageSource(DamageTypes.MOB_ATTACK, this, caster), 6F);
        }
    }
}
