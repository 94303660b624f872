// Stand-in for Mowzie's Mobs' wrought axe swing: hits the other living entities of its level for its caster.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class EntityAxeAttack extends Entity {
    private final LivingEntity caster;
    private final boolean vertical;

    public EntityAxeAttack(EntityType<?> type, ServerLevel level, LivingEntity caster, boolean vertical) {
        super(type, level);
        this.caster = caster;
        this.vertical = vertical;
    }

    public LivingEntity getCaster() { return caster; }

    public boolean getVertical() { return vertical; }

    public void tick() {
        // Every other living entity in the level is hit here, unlike Mowzie's Mobs, whose swing
        // reaches only entities near its arc.
        for (Entity target : List.copyOf(level().getEntities())) {
            if (!(target instanceof LivingEntity) || target == caster) continue;
            if (caster instanceof Player player) target.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, player, player), 7F);
            else target.hurt(new DamageSource(DamageTypes.MOB_ATTACK, caster, caster), 7F);
        }
    }
}
