/*
 * Holds the fixed item tables and small pure arithmetic helpers: which items grant a percentage
 * stat bonus, which have a combat effect, and formulas that clamp percentages and compute damage
 * shares. Everything is static and stateless.
 */
package dev.sytetix.tensuramowzie;

import java.util.List;
import java.util.Set;

public final class ItemCatalog {

    public enum Stat { TOUGHNESS, ATTACK_DAMAGE, ATTACK_SPEED, MAX_MAGICULE, MAX_SHP, AURA_REGEN }

    public record AttributeBonus(String item, Stat stat, double percent) {}

    public static final List<AttributeBonus> ATTRIBUTES = List.of(
            new AttributeBonus("wrought_helmet", Stat.TOUGHNESS, 15),
            new AttributeBonus("sol_visage", Stat.MAX_MAGICULE, 15),
            new AttributeBonus("umvuthana_mask_fury", Stat.ATTACK_DAMAGE, 10),
            new AttributeBonus("umvuthana_mask_rage", Stat.ATTACK_SPEED, 10),
            new AttributeBonus("umvuthana_mask_faith", Stat.MAX_SHP, 10),
            new AttributeBonus("umvuthana_mask_fear", Stat.AURA_REGEN, 15)
    );

    public static final Set<String> COMBAT = Set.of(
            "wrought_axe", "ice_crystal", "earthrend_gauntlet", "sculptor_staff",
            "naga_fang_dagger", "umvuthana_mask_misery"
    );

    /**
     * Linear scan that returns the first matching bonus, or null when the item has none;
     * TooltipEvents relies on that null.
     */
    public static AttributeBonus attribute(String item) {
        return ATTRIBUTES.stream().filter(bonus -> bonus.item().equals(item)).findFirst().orElse(null);
    }

    public static boolean backstab(double charge, double dot, boolean critical) {
        // Needs an exactly full charge, so 0.99 never qualifies, plus a dot above 0.7 and a
        // critical hit.
        return charge == 1.0 && dot > 0.7 && critical;
    }

    public static double armorReduction(double reduction, double penetration) {
        // Penetration is clamped to 0..100 first; e.g. reduction 20 with penetration 15 gives 20 *
        // 0.85 = 17, and 150 gives 0.
        return reduction * (1.0 - Math.max(0.0, Math.min(100.0, penetration)) / 100.0);
    }

    public static double spiritualAmount(double damage, double percent) {
        // Negative inputs count as zero; e.g. damage 40 at 5 percent gives 2.
        return Math.max(0.0, damage) * Math.max(0.0, percent) / 100.0;
    }

    public static double wardFactor(double percent, double bypass) {
        // Returns the share of damage that gets through; e.g. percent 10 with bypass 0.5 gives 1 -
        // 0.1 * 0.5 = 0.95, and bypass 1 or more gives 1.
        return 1.0 - Math.max(0.0, Math.min(100.0, percent)) / 100.0
                * Math.max(0.0, Math.min(1.0, 1.0 - bypass));
    }

    public static double capacityDrop(double current, double oldMax, double newMax) {
        // Only a shrinking max with current above it lowers current, and by no more than the max
        // dropped; e.g. current 120, old 100, new 80 gives 120 - min(40, 20) = 100.
        return newMax >= oldMax || current <= newMax ? current : current - Math.min(current - newMax, oldMax - newMax);
    }

    public static boolean activeWard(long now, long end, boolean equipped) {
        // The end is exclusive, so now equal to end already counts as expired.
        return equipped && now < end;
    }
}
