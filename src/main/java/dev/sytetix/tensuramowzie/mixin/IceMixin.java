/*
 * Swaps the one Entity.hurt call in the ice breath's hitEntities for AttackBridge.hurt and passes
 * the breath as the attacker; @Pseudo keeps loading from failing when that class is absent.
 */
package dev.sytetix.tensuramowzie.mixin;

import dev.sytetix.tensuramowzie.AttackBridge;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBreath", remap = false)
public abstract class IceMixin {
    /**
     * Routes the ice breath's one Entity.hurt call through AttackBridge, so the hit can count as cold.
     */
    @Redirect(method = "hitEntities()V", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"), require = 1)
    private boolean tensuraMowzie$hurt(Entity target, DamageSource source, float amount) {
        // The cast through Object compiles because, at runtime, this is the EntityIceBreath
        // instance the mixin was applied to.
        return AttackBridge.hurt((Entity) (Object) this, target, source, amount);
    }
}
