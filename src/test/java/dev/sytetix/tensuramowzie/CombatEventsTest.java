/*
 * Checks the addon's event-driven effects on the shared server: head items adding attribute
 * modifiers, the dagger's spiritual backstab and its cooldown, the misery mask's damage ward, and
 * which keys survive a player clone. Time moves forward through ticks, which runs the server's
 * tick. Results are read from health, attributes, Tensura's existence storage and persistent data.
 */
package dev.sytetix.tensuramowzie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bobmowzie.mowziesmobs.server.capability.DataHandler;
import io.github.manasmods.tensura.Tensura;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatEventsTest {
    private ServerLevel level;
    /**
     * A fresh zombie for each test, used as the dagger's victim and as the attacker in ward hits.
     */
    private LivingEntity mob;

    @BeforeEach
    void start() throws Exception {
        level = Game.start();
        mob = new LivingEntity(EntityType.ZOMBIE, level);
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) Game.server.tick();
    }

    private static Player wearing(String item) {
        Player player = Game.player();
        player.setItemSlot(EquipmentSlot.HEAD, Game.stack(item));
        return player;
    }

    /**
     * Health lost from one 2-point hit, so a ward's cut shows as a smaller number, such as 1.8 for
     * 10 percent.
     */
    private float loss(LivingEntity target, DamageSource source) {
        float before = target.getHealth();
        target.hurt(source, 2F);
        return before - target.getHealth();
    }

    @Test
    void headItemsGiveTheirBonusUntilTakenOffOrDisabledAndEnergyShrinksToFit() throws Exception {
        // Maps each head item to the attribute its bonus should touch; the modifier id is item_
        // followed by the item name.
        Map<String, Holder<Attribute>> stats = Map.of("wrought_helmet", Attributes.ARMOR_TOUGHNESS,
                "sol_visage", Tensura.MAX_MAGICULE, "umvuthana_mask_fury", Attributes.ATTACK_DAMAGE,
                "umvuthana_mask_rage", Attributes.ATTACK_SPEED, "umvuthana_mask_faith", Tensura.MAX_SPIRITUAL_HEALTH,
                "umvuthana_mask_fear", Tensura.AURA_REGENERATION);
        Player player = Game.player();
        for (ItemCatalog.AttributeBonus bonus : ItemCatalog.ATTRIBUTES) {
            player.setItemSlot(EquipmentSlot.HEAD, Game.stack(bonus.item()));
            // One tick lets the server apply the modifier for the newly worn item.
            ticks(1);
            for (var stat : stats.entrySet()) {
                var modifier = player.getAttribute(stat.getValue()).getModifier(
                        ResourceLocation.fromNamespaceAndPath("tensura_mowzie_addon", "item_" + stat.getKey()));
                // Only the worn item's modifier may exist, with amount percent / 100, so 15
                // percent gives 0.15. Every other modifier must be gone, which shows that swapping
                // the head item removes the old one.
                assertEquals(stat.getKey().equals(bonus.item()) ? bonus.percent() / 100 : null, modifier == null ? null : modifier.amount());
            }
        }
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        player.setItemSlot(EquipmentSlot.HEAD, Game.stack("umvuthana_mask_faith"));
        ticks(1);
        // Raised above the 100 maximum the player has without the mask.
        existence.setSpiritualHealth(110);
        Game.set("items.umvuthana_mask_faith.enabled", false);
        ticks(1);
        // With the mask disabled the maximum falls to 100, and the 110 held is cut down to it
        // rather than left above the cap.
        assertEquals(100, existence.getSpiritualHealth(), 1e-9);
        assertEquals(100, player.getAttributeValue(Tensura.MAX_SPIRITUAL_HEALTH), 1e-9);
    }

    @Test
    void chargedCriticalBackstabsWithTheDaggerDealSpiritualDamageThenWait() {
        Player player = Game.player();
        player.setItemSlot(EquipmentSlot.MAINHAND, Game.stack("naga_fang_dagger"));
        // A full charge, which the backstab rule requires.
        DataHandler.getData(player, DataHandler.PLAYER_DATA).setPrevCooledAttackStrength(1F);
        IExistence spirit = TensuraStorages.getExistenceFrom(mob);
        // This position counts as behind the mob and the later 2 does not, as the asserted values
        // show.
        player.setPos(0, -2);
        // 2 attack damage, x1.5 for the critical hit, 5 percent of it as spiritual damage
        player.attack(mob, true);
        // 3 damage times 5 percent is 0.15, taken from the default 100.
        assertEquals(99.85, spirit.getSpiritualHealth(), 1e-4);
        // Attacking again at once does nothing, because the cooldown blocks it.
        player.attack(mob, true);
        assertEquals(99.85, spirit.getSpiritualHealth(), 1e-4);
        // 60 ticks is 3 s at 20 ticks per second, the default dagger cooldown.
        ticks(60);
        player.setPos(0, 2);
        player.attack(mob, true);
        // The cooldown is over, but the attack comes from the front, so there is no spiritual
        // damage.
        assertEquals(99.85, spirit.getSpiritualHealth(), 1e-4);
        player.setPos(0, -2);
        player.attack(mob, true);
        // From behind, the second 0.15 lands, so the front attack did not restart the wait.
        assertEquals(99.7, spirit.getSpiritualHealth(), 1e-4);
    }

    @Test
    void theMaskOfMiseryWardCutsPhysicalHitsWhileItLasts() {
        Player player = wearing("umvuthana_mask_misery");
        // The first hit lands in full and starts the ward.
        assertEquals(2F, loss(player, new DamageSource(DamageTypes.MOB_ATTACK, mob, mob)), 1e-4);
        // A 10 percent cut: 2 times 0.9.
        assertEquals(1.8F, loss(player, new DamageSource(DamageTypes.MOB_ATTACK, mob, mob)), 1e-4);
        DamageSource halfBypass = new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
        halfBypass.tensura$setResistanceBypassLevel(0.5);
        // A bypass of 0.5 halves the cut to 5 percent: 2 times 0.95.
        assertEquals(1.9F, loss(player, halfBypass), 1e-4);
        // A datapack type that bypasses invulnerability and nothing else
        DamageType unblockable = new DamageType("unblockable", Set.of(DamageTypeTags.BYPASSES_INVULNERABILITY));
        // That tag alone is enough for the hit to skip the ward.
        assertEquals(2F, loss(player, new DamageSource(unblockable, mob, mob)), 1e-4);
        // 100 ticks, or 5 s, ends the ward, so hits land in full again.
        ticks(100);
        assertEquals(2F, loss(player, new DamageSource(DamageTypes.MOB_ATTACK, mob, mob)), 1e-4);
    }

    @Test
    void clonesKeepCooldownsAndKeepTheWardOnlyWhenNotADeath() {
        Player original = wearing("umvuthana_mask_misery");
        // One hit starts the ward, which writes misery_end and the ward cooldown key.
        original.hurt(new DamageSource(DamageTypes.MOB_ATTACK, mob, mob), 1F);
        CompoundTag old = original.getPersistentData();
        // dagger_ready is set by hand because no dagger attack runs in this test.
        old.putLong("tensura_mowzie_addon:dagger_ready", 77);
        assertTrue(old.getLong("tensura_mowzie_addon:misery_end") > 0);
        Player travelled = new Player(level);
        Player respawned = new Player(level);
        // The last argument tells whether the clone comes from a death: false for a move such as
        // changing dimension, true for a respawn.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(travelled, original, false));
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, original, true));
        for (String key : List.of("dagger_ready", "misery_ready", "misery_end")) {
            String id = "tensura_mowzie_addon:" + key;
            assertEquals(old.getLong(id), travelled.getPersistentData().getLong(id));
            // After a death every key except misery_end carries over, so the ward ends while its
            // cooldown stays.
            assertEquals(!key.equals("misery_end"), respawned.getPersistentData().contains(id));
        }
    }
}
