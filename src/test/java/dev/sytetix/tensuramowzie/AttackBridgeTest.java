/*
 * Calls AttackBridge.hurt by hand, the way the tick and ice hooks call it, using Mowzie
 * projectiles whose casters hold or lack a qualifying item. The tests expect spawning through the
 * level to tag a projectile with the held item and the caster's UUID. An entity made with new and
 * never added stays untagged and serves as the baseline. The checks cover the axe's armor bypass,
 * cold marking during an ice hit and the earth element on boulder hits, each tied to the current
 * caster.
 */
package dev.sytetix.tensuramowzie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityAxeAttack;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBreath;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityBoulderProjectile;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityRockSling;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AttackBridgeTest {
    /**
     * Persistent-data keys that the tests read and forge: which item the caster held, and whose
     * UUID owns the projectile.
     */
    private static final String ITEM = "tensura_mowzie_addon:attack_item";
    private static final String OWNER = "tensura_mowzie_addon:attack_owner";
    private ServerLevel level;

    @BeforeEach
    void start() throws Exception {
        level = Game.start();
    }

    private Player holding(String item) {
        Player player = Game.player();
        player.setItemSlot(EquipmentSlot.MAINHAND, Game.stack(item));
        return player;
    }

    private <T extends Entity> T spawn(T projectile) {
        level.addFreshEntity(projectile);
        return projectile;
    }

    private LivingEntity target() {
        return new LivingEntity(EntityType.ZOMBIE, level);
    }

    /** Health the target loses from one axe hit credited to its caster, as the tick hook routes it. */
    private float axeHit(EntityAxeAttack axe, Player caster) {
        LivingEntity target = target();
        // Armor of 10 gives mitigation to bypass, so a qualifying vertical hit shows up as more
        // health lost.
        target.getAttribute(Attributes.ARMOR).setBaseValue(10);
        // The axe goes in as the hooked entity and the caster as both source entities, which is
        // the shape the axe's tick builds for a player caster.
        AttackBridge.hurt(axe, target, new DamageSource(DamageTypes.PLAYER_ATTACK, caster, caster), 10F);
        // The fresh target's starting health is taken as 20.
        return 20F - target.getHealth();
    }

    @Test
    void projectilesAreTaggedOnlyWhenTheirCasterHoldsTheItem() {
        Player player = holding("wrought_axe");
        CompoundTag tagged = spawn(new EntityAxeAttack(Game.type("axe_attack"), level, player, true)).getPersistentData();
        assertEquals("wrought_axe", tagged.getString(ITEM));
        assertEquals(player.getUUID(), tagged.getUUID(OWNER));
        // The caster holds wrought_axe, not ice_crystal, so the breath gets no item key.
        assertFalse(spawn(new EntityIceBreath(Game.type("ice_breath"), level, player)).getPersistentData().contains(ITEM));
    }

    @Test
    void verticalAxeHitsBypassArmorMitigationOnlyWhileTheCasterStillQualifies() {
        Player player = holding("wrought_axe");
        // Never spawned, so it is untagged: this is the armor-mitigated baseline.
        float untagged = axeHit(new EntityAxeAttack(Game.type("axe_attack"), level, player, true), player);
        EntityAxeAttack vertical = spawn(new EntityAxeAttack(Game.type("axe_attack"), level, player, true));
        float bypassed = axeHit(vertical, player);
        assertTrue(bypassed > untagged, bypassed + " vs " + untagged);
        // Even when spawned, a horizontal swing (vertical false) loses only the baseline.
        assertEquals(untagged, axeHit(spawn(new EntityAxeAttack(Game.type("axe_attack"), level, player, false)), player));
        // The saved tag names another player than the one casting now.
        Player other = holding("wrought_axe");
        EntityAxeAttack moved = new EntityAxeAttack(Game.type("axe_attack"), level, other, true);
        moved.getPersistentData().putString(ITEM, "wrought_axe");
        moved.getPersistentData().putUUID(OWNER, player.getUUID());
        // The tags name player while other casts, so the owner check fails and there is no bypass.
        assertEquals(untagged, axeHit(moved, other));
        // The same tagged vertical axe stops qualifying once its caster is a spectator.
        player.setSpectator(true);
        assertEquals(untagged, axeHit(vertical, player));
    }

    @Test
    void taggedIceBreathHitsAreColdOnlyWhileTheyLastAndTheItemIsEnabled() throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must record each event's answer.
        boolean[] cold = new boolean[1];
        // Reads the source while the damage event is in flight, which is the moment the hit should
        // count as cold.
        NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent e) -> cold[0] = AttackBridge.cold(e.getSource()));
        Player player = holding("ice_crystal");
        EntityIceBreath breath = spawn(new EntityIceBreath(Game.type("ice_breath"), level, player));
        DamageSource source = new DamageSource(DamageTypes.MOB_ATTACK, breath, player);
        AttackBridge.hurt(breath, target(), source, 3F);
        assertTrue(cold[0]);
        // Once hurt returns, the same source no longer reads as cold to the bridge or to Tensura's
        // helper.
        assertFalse(AttackBridge.cold(source) || TensuraDamageHelper.isCold(source));
        // With ice_crystal disabled, the tagged breath's next hit overwrites the recorded true
        // with false.
        Game.set("items.ice_crystal.enabled", false);
        AttackBridge.hurt(breath, target(), source, 3F);
        assertFalse(cold[0]);
    }

    @Test
    void boulderAndRockSlingHitsGetEarthOnlyAsTheDirectEntity() {
        Player thrower = holding("earthrend_gauntlet");
        EntityBoulderProjectile boulder = spawn(new EntityBoulderProjectile(Game.type("boulder_projectile"), level, thrower));
        DamageSource hit = new DamageSource(DamageTypes.PLAYER_ATTACK, boulder, thrower);
        // The boulder is the direct entity of the source, so EARTH is set on the source itself.
        AttackBridge.hurt(boulder, target(), hit, 6F);
        assertEquals(Element.EARTH, hit.tensura$getElement());
        Player slinger = holding("sculptor_staff");
        EntityRockSling sling = spawn(new EntityRockSling(Game.type("rock_sling"), level, slinger));
        DamageSource slung = new DamageSource(DamageTypes.PLAYER_ATTACK, sling, slinger);
        AttackBridge.hurt(sling, target(), slung, 6F);
        assertEquals(Element.EARTH, slung.tensura$getElement());
        // Same sling, but the slinger is the direct entity, so no element is set.
        DamageSource indirect = new DamageSource(DamageTypes.PLAYER_ATTACK, slinger, slinger);
        AttackBridge.hurt(sling, target(), indirect, 6F);
        assertNull(indirect.tensura$getElement());
    }
}
