/*
 * Injects at the start of Tensura's static isCold check so that any damage source
 * AttackBridge.cold accepts is reported as cold.
 */
package dev.sytetix.tensuramowzie.mixin;

import dev.sytetix.tensuramowzie.AttackBridge;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "io.github.manasmods.tensura.damage.TensuraDamageHelper", remap = false)
public abstract class ColdMixin {
    @Inject(method = "isCold(Lnet/minecraft/world/damagesource/DamageSource;)Z", at = @At("HEAD"), cancellable = true, require = 1)
    private static void tensuraMowzie$cold(DamageSource source, CallbackInfoReturnable<Boolean> callback) {
        // Only a true result is forced; otherwise the original method runs and decides.
        if (AttackBridge.cold(source)) {
            callback.setReturnValue(true);
        }
    }
}
