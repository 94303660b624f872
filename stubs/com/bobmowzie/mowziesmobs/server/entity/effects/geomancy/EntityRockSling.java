// Stand-in for Mowzie's Mobs' rock sling: a boulder projectile with its own entity type.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EntityRockSling extends EntityBoulderProjectile {
    public EntityRockSling(EntityType<?> type, ServerLevel level, LivingEntity caster) { super(type, level, caster); }
}
