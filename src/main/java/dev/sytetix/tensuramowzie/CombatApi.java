/*
 * Binds reflectively to methods and fields of Tensura and Mowzie's Mobs, resolving them once in a
 * static initializer. Each feature group has its own try block. If its class or member is missing,
 * only that group's fields stay null and a warning is logged. Every public method catches
 * reflection and runtime failures and returns a neutral value: false, 0.0, 1.0 or null. The
 * effects that depend on these methods therefore turn off instead of throwing.
 */
package dev.sytetix.tensuramowzie;

import java.lang.reflect.Method;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.slf4j.LoggerFactory;

public final class CombatApi {
    private static Method EARTH;
    private static Method SPIRIT;
    private static Method PHYSICAL;
    private static Method BYPASS;
    private static Method DATA;
    private static Method CHARGE;
    private static Object EARTH_VALUE;
    private static Object PLAYER_DATA;

    static {
        try {
            // The Element class must load first, because it is the parameter type of
            // tensura$setElement.
            Class<?> element = Class.forName("io.github.manasmods.tensura.ability.magic.Element");
            EARTH_VALUE = element.getField("EARTH").get(null);
            EARTH = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageSource")
                    .getMethod("tensura$setElement", element);
        } catch (ReflectiveOperationException | LinkageError e) {
            warn("Earth attack classification", e);
        }
        try {
            SPIRIT = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageHelper")
                    .getMethod("directSpiritualHurt", LivingEntity.class, Entity.class, float.class);
        } catch (ReflectiveOperationException | LinkageError e) {
            warn("Spiritual backstab damage", e);
        }
        try {
            PHYSICAL = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageHelper")
                    .getMethod("isPhysicalAttack", DamageSource.class);
            // BYPASS shares a try block with PHYSICAL. If BYPASS is missing, PHYSICAL may still be
            // set, which physical guards against.
            BYPASS = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageSource")
                    .getMethod("tensura$getResistanceBypassLevel");
        } catch (ReflectiveOperationException | LinkageError e) {
            warn("Mask of Misery damage classification", e);
        }
        try {
            Class<?> data = Class.forName("com.bobmowzie.mowziesmobs.server.capability.DataHandler");
            // getData takes the entity and the PLAYER_DATA holder. Its result is the receiver for
            // CHARGE.
            DATA = data.getMethod("getData", Entity.class, DeferredHolder.class);
            PLAYER_DATA = data.getField("PLAYER_DATA").get(null);
            CHARGE = Class.forName("com.bobmowzie.mowziesmobs.server.capability.PlayerData")
                    .getMethod("getPrevCooledAttackStrength");
        } catch (ReflectiveOperationException | LinkageError e) {
            warn("Native Mowzie backstab eligibility", e);
        }
    }

    private static void warn(String feature, Throwable e) {
        LoggerFactory.getLogger("TensuraMowzieCombat").warn(
                "{} API is unavailable; its addon combat effect is disabled.", feature, e);
    }

    public static boolean earth(DamageSource source) {
        try {
            // Returns false when unbound or when the call fails, so callers can tell whether the
            // element was applied.
            if (EARTH == null || EARTH_VALUE == null) return false;
            EARTH.invoke(source, EARTH_VALUE);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    public static boolean spirit(LivingEntity target, Player attacker, float amount) {
        try {
            // Only a Boolean TRUE result counts, so a null or non-boolean return reads as false.
            return SPIRIT != null && Boolean.TRUE.equals(SPIRIT.invoke(null, target, attacker, amount));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    public static boolean physical(DamageSource source) {
        try {
            // BYPASS is also required here, so any source that physical accepts can be passed to
            // bypass with a real lookup.
            return PHYSICAL != null && BYPASS != null && Boolean.TRUE.equals(PHYSICAL.invoke(null, source));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    public static double bypass(DamageSource source) {
        try {
            // A null BYPASS or a null result throws NullPointerException, which is caught and
            // gives 1.0.
            return ((Number) BYPASS.invoke(source)).doubleValue();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 1.0;
        }
    }

    public static double charge(Player player) {
        try {
            // Chains getData, then getPrevCooledAttackStrength on the returned player data. It
            // yields 0.0 when any part is unbound.
            return DATA == null || CHARGE == null || PLAYER_DATA == null ? 0.0
                    : ((Number) CHARGE.invoke(DATA.invoke(null, player, PLAYER_DATA))).doubleValue();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0.0;
        }
    }

    public static LivingEntity caster(Entity projectile) {
        try {
            // getMethod finds a public getCaster on the runtime class or an inherited one. A
            // missing method, or a result that is not a LivingEntity, gives null.
            Object result = projectile.getClass().getMethod("getCaster").invoke(projectile);
            return result instanceof LivingEntity living ? living : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static boolean vertical(Entity projectile) {
        try {
            // Looked up on each call, like caster. A missing getVertical or a non-true result
            // gives false.
            return Boolean.TRUE.equals(projectile.getClass().getMethod("getVertical").invoke(projectile));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
