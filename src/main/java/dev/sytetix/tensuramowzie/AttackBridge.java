/*
 * Tags certain Mowzie's Mobs projectiles on the server when they enter a level, then routes their
 * hits so other handlers can tell which item caused the damage. When a projectile joins, capture
 * records the launching item and the caster's UUID in the entity's persistent data, but only if
 * the caster is a live, non-spectating player holding that item in the main hand. hurt is meant to
 * be called in place of a plain target.hurt. It re-checks the tag through origin, then pushes a
 * context onto a thread-local stack for the length of the nested hurt call. isAttack,
 * isProjectileAttack and cold return true only while that nested call runs, and only for the same
 * DamageSource instance.
 */
package dev.sytetix.tensuramowzie;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = TensuraMowzieAddon.MOD_ID)
public final class AttackBridge {
    /**
     * Persistent-data keys: the launching item's path and the owning player's UUID.
     */
    private static final String ORIGIN = "tensura_mowzie_addon:attack_item";
    private static final String CASTER = "tensura_mowzie_addon:attack_owner";
    /**
     * enabled is fixed when the attack starts, so the handlers inside the hurt call all see the
     * same answer.
     */
    private record Context(DamageSource source, String item, boolean enabled) {}
    // Attacks currently being applied on this thread, innermost first
    private static final ThreadLocal<Deque<Context>> ACTIVE = ThreadLocal.withInitial(ArrayDeque::new);
    // Mowzie projectile entity path -> item that launches it
    private static final Map<String, String> PROJECTILES = Map.of(
            "axe_attack", "wrought_axe",
            "ice_breath", "ice_crystal",
            "boulder_projectile", "earthrend_gauntlet",
            "rock_sling", "sculptor_staff"
    );

    @SubscribeEvent
    public static void spawned(EntityJoinLevelEvent event) {
        // Client copies are never tagged, so every tag comes from the server.
        if (!event.getLevel().isClientSide()) capture(event.getEntity());
    }

    private static void capture(Entity projectile) {
        CompoundTag data = projectile.getPersistentData();
        // An entity that is already tagged keeps its first result on any later join event, and the
        // caster's current held item is not checked again.
        if (data.contains(ORIGIN)) return;
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(projectile.getType());
        // PROJECTILES is keyed by path alone, so this namespace check keeps same-named entities
        // from other mods out.
        if (!id.getNamespace().equals("mowziesmobs")) return;
        String item = PROJECTILES.get(id.getPath());
        if (item == null) return;
        LivingEntity caster = CombatApi.caster(projectile);
        // caster is null when the entity has no getCaster method, so such projectiles are never
        // tagged.
        if (!(caster instanceof Player p) || !p.isAlive() || p.isSpectator()
                || !CombatEvents.holding(p, item)) return;
        data.putString(ORIGIN, item);
        data.putUUID(CASTER, p.getUUID());
    }

    /**
     * An empty string means "not a bridged attack". Every tag condition is checked again at hit
     * time except the held item.
     */
    private static String origin(Entity projectile, DamageSource source) {
        CompoundTag data = projectile.getPersistentData();
        if (!data.contains(ORIGIN) || !data.hasUUID(CASTER)) return "";
        LivingEntity caster = CombatApi.caster(projectile);
        if (!(caster instanceof Player p) || !p.isAlive() || p.isSpectator()
                || !data.getUUID(CASTER).equals(p.getUUID())) return "";
        String item = data.getString(ORIGIN);
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(projectile.getType());
        if (!id.getNamespace().equals("mowziesmobs") || !item.equals(PROJECTILES.get(id.getPath()))) return "";
        // An axe hit counts only when the projectile reports vertical and the source is credited
        // to the owning player.
        if (item.equals("wrought_axe")
                && (!CombatApi.vertical(projectile) || source.getEntity() != p)) return "";
        // Boulder and rock hits must come directly from this projectile and be credited to the
        // owner.
        if ((item.equals("earthrend_gauntlet") || item.equals("sculptor_staff"))
                && (source.getDirectEntity() != projectile || source.getEntity() != p)) return "";
        return item;
    }

    public static boolean hurt(Entity projectile, Entity target, DamageSource source, float amount) {
        String item = origin(projectile, source);
        if (item.isEmpty())
            return target.hurt(source, amount);
        // The explicit isLoaded check is needed because CombatConfig.enabled returns true for
        // known items before the config loads.
        boolean enabled = CombatConfig.SPEC.isLoaded() && CombatConfig.enabled(item);
        if (enabled && (item.equals("earthrend_gauntlet") || item.equals("sculptor_staff")))
            CombatApi.earth(source);
        Deque<Context> stack = ACTIVE.get();
        stack.push(new Context(source, item, enabled));
        try {
            // A hurt nested inside this one pushes another entry, which is why this is a stack.
            return target.hurt(source, amount);
        } finally {
            // The pop in finally runs even if hurt throws, and the empty thread-local is removed
            // when the outermost attack ends.
            stack.pop();
            if (stack.isEmpty()) ACTIVE.remove();
        }
    }

    public static boolean isAttack(DamageSource source, String item) {
        // Sources are compared by identity: a second DamageSource with equal fields does not
        // match.
        return ACTIVE.get().stream().anyMatch(c -> c.source() == source && c.item().equals(item) && c.enabled());
    }

    public static boolean isProjectileAttack(DamageSource source) {
        // Ignores item and enabled, so any bridged hit counts, including disabled ones.
        return ACTIVE.get().stream().anyMatch(c -> c.source() == source);
    }

    public static boolean cold(DamageSource source) {
        return isAttack(source, "ice_crystal");
    }
}
