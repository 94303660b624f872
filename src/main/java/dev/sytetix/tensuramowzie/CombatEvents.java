/*
 * Runs server-side combat effects for Mowzie items. Each player tick sets an attribute modifier
 * for each worn ItemCatalog bonus, and when one changes it passes current magicule and spiritual
 * health through ItemCatalog.capacityDrop. The dagger backstab takes two steps: critical stores a
 * PENDING entry with the target and the current tick, and damaged uses it only on that same tick,
 * for that target, after the cooldown. Damage taken while wearing the misery mask starts a ward
 * window and a cooldown in persistent data, and incoming scales physical damage while the window
 * is active. incoming also lowers armor mitigation for bridged axe hits, and clone carries the
 * timers over to the new player entity.
 */
package dev.sytetix.tensuramowzie;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = TensuraMowzieAddon.MOD_ID)
public final class CombatEvents {
    /**
     * All three keys store absolute overworld game times in ticks.
     */
    private static final String DAGGER_READY = "tensura_mowzie_addon:dagger_ready";
    private static final String MISERY_READY = "tensura_mowzie_addon:misery_ready";
    private static final String MISERY_END = "tensura_mowzie_addon:misery_end";

    private record Backstab(UUID target, long tick) {}

    // Backstab crits waiting for the matching damage event in the same tick
    private static final Map<Player, Backstab> PENDING = new WeakHashMap<>();

    public static boolean matches(ItemStack stack, String item) {
        // Matches only the exact mowziesmobs item path. An empty stack never matches.
        return !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem())
                .equals(ResourceLocation.fromNamespaceAndPath("mowziesmobs", item));
    }

    public static boolean holding(Player p, String item) {
        return matches(p.getMainHandItem(), item);
    }

    private static boolean wearing(Player p, String item) {
        return matches(p.getItemBySlot(EquipmentSlot.HEAD), item);
    }

    private static long now(Player p) {
        // The overworld clock keeps timers consistent across dimensions. It needs a server, so
        // this is called only on the server side.
        return p.getServer().overworld().getGameTime();
    }

    /**
     * Tensura attributes are looked up by id and give null if not registered, and callers skip
     * them. Any other Stat throws.
     */
    private static Holder<Attribute> attribute(ItemCatalog.Stat stat) {
        return switch (stat) {
            case MAX_MAGICULE -> BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("tensura", "max_magicule")).orElse(null);
            case MAX_SHP -> BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("tensura", "max_spiritual_health")).orElse(null);
            case AURA_REGEN -> BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("tensura", "aura_regeneration_multiplier")).orElse(null);
            case ATTACK_DAMAGE -> Attributes.ATTACK_DAMAGE;
            case ATTACK_SPEED -> Attributes.ATTACK_SPEED;
            case TOUGHNESS -> Attributes.ARMOR_TOUGHNESS;
            default -> throw new IllegalArgumentException();
        };
    }

    private static double maxSpiritualHealth(Player p) {
        Holder<Attribute> h = attribute(ItemCatalog.Stat.MAX_SHP);
        return h == null ? 0.0 : p.getAttributeValue(h);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        Player p = event.getEntity();
        if (p.level().isClientSide()) return;
        Backstab pending = PENDING.get(p);
        // An entry from the current tick is kept so that damaged can still use it later in this
        // tick.
        if (pending != null && pending.tick() < now(p)) PENDING.remove(p);

        // The maxima are taken before any modifier changes, so capacityDrop gets both the old and
        // the new values.
        double oldMP = EnergyHelper.getMaxMagicule(p);
        double oldSH = maxSpiritualHealth(p);
        boolean changed = false;
        for (ItemCatalog.AttributeBonus b : ItemCatalog.ATTRIBUTES) {
            Holder<Attribute> h = attribute(b.stat());
            if (h == null) continue;
            AttributeInstance a = p.getAttribute(h);
            if (a == null) continue;
            // There is one modifier id per item, so bonuses on the same attribute stack separately
            // and each can be replaced alone.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(TensuraMowzieAddon.MOD_ID, "item_" + b.item());
            AttributeModifier prior = a.getModifier(id);
            // The amount is 0 unless the player is alive, not spectating, the config is loaded,
            // the item is enabled and it is worn. For example, a bonus of 10 percent gives 0.1,
            // and ADD_MULTIPLIED_TOTAL scales the final value by 1.1.
            double amount = p.isAlive() && !p.isSpectator() && CombatConfig.SPEC.isLoaded()
                    && CombatConfig.enabled(b.item()) && wearing(p, b.item())
                    ? CombatConfig.percent(b) / 100.0 : 0.0;
            // Nothing is done when the existing modifier already matches or when there is none and
            // none is wanted. Otherwise the modifier is replaced and the change is noted.
            if (!(prior != null && prior.amount() == amount
                    && prior.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    && !(prior == null && amount == 0.0)) {
                if (prior != null) a.removeModifier(id);
                // Transient modifiers are not saved, so this loop applies them again after a
                // reload.
                if (amount != 0.0) a.addTransientModifier(new AttributeModifier(id, amount,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                changed = true;
            }
        }
        // Energy values are rewritten only when some modifier changed this tick.
        if (!changed) return;

        IExistence ep = TensuraStorages.getExistenceFrom(p);
        if (ep == null) return;
        double mp = ItemCatalog.capacityDrop(ep.getMagicule(), oldMP, EnergyHelper.getMaxMagicule(p));
        double sh = ItemCatalog.capacityDrop(ep.getSpiritualHealth(), oldSH, maxSpiritualHealth(p));
        // Writes and marks dirty only when capacityDrop changed a value.
        if (mp != ep.getMagicule() || sh != ep.getSpiritualHealth()) {
            ep.setMagicule(mp);
            ep.setSpiritualHealth(sh);
            ep.markDirty();
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void critical(CriticalHitEvent event) {
        Player p = event.getEntity();
        // Removed first, so any later crit that fails the checks cancels an earlier pending
        // backstab.
        PENDING.remove(p);
        if (p.level().isClientSide() || !p.isAlive() || p.isSpectator()
                || !holding(p, "naga_fang_dagger") || !CombatConfig.SPEC.isLoaded()
                || !CombatConfig.enabled("naga_fang_dagger")
                || !(event.getTarget() instanceof LivingEntity target)) return;
        // dot is the cosine between the target's horizontal facing and the line from attacker to
        // target. For example, if the target faces +x and the attacker stands 2 blocks toward −x,
        // then dot = 2/2 = 1, meaning directly behind. No horizontal facing, or a shared position,
        // gives 0.
        Vec3 look = target.getLookAngle();
        double lx = look.x;
        double lz = look.z;
        double dx = target.getX() - p.getX();
        double dz = target.getZ() - p.getZ();
        double denom = Math.sqrt((lx * lx + lz * lz) * (dx * dx + dz * dz));
        double dot = denom == 0 ? 0 : (lx * dx + lz * dz) / denom;
        // ItemCatalog.backstab decides from the Mowzie attack charge, the angle and the crit
        // result. Lowest priority means other handlers have already set the crit.
        if (ItemCatalog.backstab(CombatApi.charge(p), dot, event.isCriticalHit()))
            PENDING.put(p, new Backstab(target.getUUID(), now(p)));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void incoming(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide() || event.getAmount() <= 0F
                || !CombatConfig.SPEC.isLoaded()) return;
        DamageSource source = event.getSource();
        // Applies only to a bridged axe hit that was enabled at launch time and is still enabled
        // now.
        if (AttackBridge.isAttack(source, "wrought_axe") && CombatConfig.enabled("wrought_axe")) {
            double percent = CombatConfig.AXE_PENETRATION.get();
            event.addReductionModifier(DamageContainer.Reduction.ARMOR,
                    (container, reduction) -> (float) ItemCatalog.armorReduction(reduction, percent));
        }
        // Damage that bypasses invulnerability is never reduced by the mask.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return;
        if (!(event.getEntity() instanceof Player p) || !p.isAlive() || p.isSpectator()
                || !CombatConfig.enabled("umvuthana_mask_misery")) return;
        // ItemCatalog.activeWard decides from the current time, the stored window end and whether
        // the mask is worn.
        if (!ItemCatalog.activeWard(now(p), p.getPersistentData().getLong(MISERY_END),
                wearing(p, "umvuthana_mask_misery"))) return;
        if (!CombatApi.physical(source)) return;
        // Sources tagged as bypassing resistance use a bypass level of 1.0. Others use Tensura's
        // level, which is also 1.0 when it cannot be read.
        double bypass = source.is(DamageTypeTags.BYPASSES_RESISTANCE) ? 1.0 : CombatApi.bypass(source);
        event.setAmount((float) (event.getAmount()
                * ItemCatalog.wardFactor(CombatConfig.MISERY_REDUCTION.get(), bypass)));
    }

    @SubscribeEvent
    public static void damaged(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide() || event.getNewDamage() <= 0F
                || !CombatConfig.SPEC.isLoaded()) return;

        LivingEntity target = event.getEntity();
        // For example, a hit at tick 1000 with the default settings sets the end to 1100 and the
        // ready time to 1400. Hits before 1400 do not extend the window.
        if (target instanceof Player p && p.isAlive() && !p.isSpectator()
                && CombatConfig.enabled("umvuthana_mask_misery") && wearing(p, "umvuthana_mask_misery")) {
            long time = now(p);
            CompoundTag data = p.getPersistentData();
            if (time >= data.getLong(MISERY_READY)) {
                data.putLong(MISERY_END, time + CombatConfig.MISERY_DURATION.get() * 20L);
                data.putLong(MISERY_READY, time + CombatConfig.MISERY_COOLDOWN.get() * 20L);
            }
        }

        DamageSource source = event.getSource();
        // Only direct melee player attacks count. Bridged projectile hits are excluded even when
        // the player is the direct entity.
        if (!(source.getEntity() instanceof Player attacker) || source.getDirectEntity() != attacker
                || !source.is(DamageTypes.PLAYER_ATTACK) || AttackBridge.isProjectileAttack(source)
                || !attacker.isAlive() || attacker.isSpectator() || !target.isAlive()
                || !holding(attacker, "naga_fang_dagger") || !CombatConfig.enabled("naga_fang_dagger")) return;
        // The entry is removed before the checks, so one crit serves at most one damage event.
        Backstab pending = PENDING.remove(attacker);
        long time = now(attacker);
        if (pending == null || pending.tick() != time || !pending.target().equals(target.getUUID())
                || time < attacker.getPersistentData().getLong(DAGGER_READY)) return;
        // Based on the damage after mitigation, not the amount the attack started with.
        float damage = (float) ItemCatalog.spiritualAmount(event.getNewDamage(), CombatConfig.DAGGER_SPIRITUAL.get());
        if (damage <= 0F) return;
        // The cooldown is set before the spiritual hit, so it applies even if spirit returns
        // false.
        attacker.getPersistentData().putLong(DAGGER_READY, time + CombatConfig.DAGGER_COOLDOWN.get() * 20L);
        CombatApi.spirit(target, attacker, damage);
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        CompoundTag old = event.getOriginal().getPersistentData();
        CompoundTag data = event.getEntity().getPersistentData();
        // Cooldowns carry over on both death and non-death clones.
        for (String key : List.of(DAGGER_READY, MISERY_READY)) {
            if (old.contains(key)) data.putLong(key, old.getLong(key));
        }
        // The ward window survives only a non-death clone and is cleared on death.
        if (!event.isWasDeath() && old.contains(MISERY_END)) data.putLong(MISERY_END, old.getLong(MISERY_END));
        else data.remove(MISERY_END);
    }
}
