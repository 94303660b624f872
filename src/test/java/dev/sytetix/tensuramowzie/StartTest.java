/*
 * Checks what starting the shared server leaves in place: the config file with its defaults,
 * loaded specs, each side's event subscribers and a tooltip. Next it checks that config edits and
 * out-of-range values are handled, that a missing Mowzie entity is reported at server start, and
 * that the mixin plugin only lets each hook onto a class of the expected shape.
 */
package dev.sytetix.tensuramowzie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityAxeAttack;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBreath;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityBoulderProjectile;
import dev.sytetix.tensuramowzie.mixin.CompatibilityMixinPlugin;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

class StartTest {
    private static final String MIXIN = "dev.sytetix.tensuramowzie.mixin.";

    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    @Test
    void startWritesAndLoadsTheConfigAndRegistersTheSubscribersOfItsSide() throws Exception {
        String toml = Files.readString(Game.CONFIG);
        // Default values as written to the TOML; on failure the message is the file itself.
        assertTrue(toml.contains("armorMitigationBypassPercent = 15.0") && toml.contains("showTooltips = true"), toml);
        assertTrue(CombatConfig.SPEC.isLoaded());
        // Exactly these three, in this order, on a dedicated server; the client list also holds
        // the tooltip handler.
        assertEquals(List.of(AttackBridge.class, CombatEvents.class, CompatibilityChecks.class), Main.subscribers(Dist.DEDICATED_SERVER));
        assertTrue(Main.subscribers(Dist.CLIENT).contains(TooltipEvents.class));
        List<Component> lines = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(Game.stack("wrought_axe"), lines));
        assertEquals(1, lines.size());
    }

    @Test
    void editedValuesTakeEffectAndOutOfRangeOnesFallBack() throws Exception {
        Game.set("items.wrought_axe.armorMitigationBypassPercent", 40.0);
        // Written as an integer and read back as 25.0.
        Game.set("items.sol_visage.bonusPercent", 25);
        assertEquals(40.0, CombatConfig.AXE_PENETRATION.get());
        assertEquals(25.0, CombatConfig.percent(ItemCatalog.attribute("sol_visage")));
        // 4000 is out of range, so the value reads as the default 3.
        Game.set("items.naga_fang_dagger.cooldownSeconds", 4000);
        assertEquals(3, CombatConfig.DAGGER_COOLDOWN.get());
        Game.set("items.ice_crystal.enabled", false);
        assertFalse(CombatConfig.enabled("ice_crystal"));
        assertTrue(CombatConfig.enabled("wrought_axe"));
        // The general switch turns every combat item off, including the axe whose own flag is
        // still on.
        Game.set("general.enabled", false);
        assertTrue(ItemCatalog.COMBAT.stream().noneMatch(CombatConfig::enabled));
    }

    @Test
    void serverStartWarnsOncePerMissingMowzieEntity() {
        ServerStartedEvent event = new ServerStartedEvent(Game.server);
        // With every entity registered, nothing is reported.
        assertFalse(Game.stderr(() -> NeoForge.EVENT_BUS.post(event)).contains("is missing"));
        ResourceLocation naga = ResourceLocation.parse("mowziesmobs:naga");
        // Removing naga from the shared registry makes one entity missing, and finally puts it
        // back for later tests.
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.remove(naga);
        try {
            String log = Game.stderr(() -> NeoForge.EVENT_BUS.post(event));
            // Split with limit -1 keeps trailing empty parts, so length minus one counts every
            // occurrence, even one at the very end.
            assertEquals(1, log.split("is missing", -1).length - 1, log);
            assertTrue(log.contains("Mowzie entity mowziesmobs:naga is missing"), log);
        } finally {
            BuiltInRegistries.ENTITY_TYPE.register(naga, type);
        }
    }

    @Test
    void hooksApplyOnlyToTargetsOfTheExpectedShape() throws Exception {
        CompatibilityMixinPlugin plugin = new CompatibilityMixinPlugin();
        // Each hook is accepted on the class it was written for.
        assertTrue(plugin.shouldApplyMixin(TensuraDamageHelper.class.getName(), MIXIN + "ColdMixin"));
        assertTrue(plugin.shouldApplyMixin(EntityIceBreath.class.getName(), MIXIN + "IceMixin"));
        assertTrue(plugin.shouldApplyMixin(EntityAxeAttack.class.getName(), MIXIN + "TickMixin"));
        assertTrue(plugin.shouldApplyMixin(EntityBoulderProjectile.class.getName(), MIXIN + "TickMixin"));
        // The tick hook is refused on the ice breath, with exactly one warning.
        String log = Game.stderr(() -> assertFalse(plugin.shouldApplyMixin(EntityIceBreath.class.getName(), MIXIN + "TickMixin")));
        assertEquals(1, log.split("this addon hook is disabled", -1).length - 1, log);
        // An axe whose tick were named hitEntities has two hurt calls where the ice hook expects one.
        ClassNode axe = new ClassNode();
        // Reads the axe's class bytes through ASM, so a method can be renamed without loading a
        // changed class.
        new ClassReader(EntityAxeAttack.class.getName()).accept(axe, 0);
        axe.methods.stream().filter(m -> m.name.equals("tick")).forEach(m -> m.name = "hitEntities");
        assertFalse(CompatibilityMixinPlugin.safe(axe, MIXIN + "IceMixin"));
    }
}
