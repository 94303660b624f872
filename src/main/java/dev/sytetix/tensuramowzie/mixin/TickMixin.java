package dev.sytetix.tensuramowzie.mixin;

import dev.sytetix.tensuramowzie.AttackBridge;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * EntityRockSling inherits the boulder's tick, so it is covered by the boulder target.
 */
@Pseudo
@Mixin(targets = {"com.bobmowzie.mowziesmobs.server.entity.effects.EntityAxeAttack",
        "com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityBoulderProjectile"}, remap = false)
public abstract class TickMixin {
    /**
     * Routes both Entity.hurt calls of tick (player and mob caster) through AttackBridge.
     */
    @Redirect(method = "tick()V", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"), require = 2)
    private boolean tensuraMowzie$hurt(Entity target, DamageSource source, float amount) {
        // this is the axe swing or boulder itself, passed as the attacker; require = 2 makes Mixin
        // fail a target whose tick() has fewer than two hurt calls.
        return AttackBridge.hurt((Entity) (Object) this, target, source, amount);
    }
}
