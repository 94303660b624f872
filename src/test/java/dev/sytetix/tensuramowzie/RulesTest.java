/*
 * Covers CombatConfig before and after the game loads its config, and the ItemCatalog formulas at
 * their edges.
 */
package dev.sytetix.tensuramowzie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Runs first: its config test sees the config before the game loads it. */
@Order(0)
class RulesTest {
    @Test
    void itemSwitchesCountAsOnUntilTheConfigLoadsThenFollowIt() throws Exception {
        assertFalse(CombatConfig.SPEC.isLoaded());
        // Before loading, catalog items count as enabled, items outside the catalog never do, and
        // percents give their defaults.
        assertTrue(CombatConfig.enabled("wrought_axe"));
        assertFalse(CombatConfig.enabled("diamond_sword"));
        assertEquals(15.0, CombatConfig.percent(ItemCatalog.attribute("sol_visage")));
        Game.start();
        Game.set("items.wrought_axe.enabled", false);
        assertFalse(CombatConfig.enabled("wrought_axe"));
        assertTrue(CombatConfig.enabled("naga_fang_dagger"));
        assertFalse(CombatConfig.enabled("diamond_sword"));
    }

    @Test
    void combatFormulasHoldAtTheirBounds() {
        // The charge must be exactly 1.0, the second value strictly above 0.7, and the flag set.
        assertTrue(ItemCatalog.backstab(1.0, 0.71, true));
        assertFalse(ItemCatalog.backstab(1.0, 0.7, true) || ItemCatalog.backstab(0.99, 1, true) || ItemCatalog.backstab(1, 1, false));
        // 20 less 15 percent is 17; percents above 100 or below 0 clamp, giving 0 and 20.
        assertEquals(17.0, ItemCatalog.armorReduction(20, 15), 1e-9);
        assertEquals(0.0, ItemCatalog.armorReduction(20, 150));
        assertEquals(20.0, ItemCatalog.armorReduction(20, -5));
        assertEquals(0.0, ItemCatalog.spiritualAmount(-40, 5));
        assertEquals(0.0, ItemCatalog.spiritualAmount(40, -5));
        // 150 percent clamps to a factor of 0; a bypass of 2 clamps to no cut, and -1 clamps to a
        // full 10 percent cut.
        assertEquals(0.0, ItemCatalog.wardFactor(150, 0));
        assertEquals(1.0, ItemCatalog.wardFactor(10, 2));
        assertEquals(0.9, ItemCatalog.wardFactor(10, -1), 1e-9);
        // A drop cuts 80 to the new maximum of 60, leaves 50 alone, and never raises when the
        // maximum grows.
        assertEquals(60.0, ItemCatalog.capacityDrop(80, 100, 60));
        assertEquals(50.0, ItemCatalog.capacityDrop(50, 100, 60));
        assertEquals(80.0, ItemCatalog.capacityDrop(80, 60, 100));
        // Active while the first value is below the second and the flag is set; equal values mean
        // the ward has ended.
        assertTrue(ItemCatalog.activeWard(99, 100, true));
        assertFalse(ItemCatalog.activeWard(100, 100, true) || ItemCatalog.activeWard(0, 100, false));
    }
}
