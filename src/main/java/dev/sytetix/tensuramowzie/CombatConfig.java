/*
 * Builds the NeoForge config spec in a static initializer. It covers general switches, an enabled
 * flag and a bonus percent for each ItemCatalog.ATTRIBUTES entry, an enabled flag for six more
 * items, and number settings for the axe, dagger and mask. enabled and percent are the lookups
 * other classes use. Before the spec is loaded, both fall back to defaults: enabled returns true
 * for any known item, and percent returns the catalog value.
 */
package dev.sytetix.tensuramowzie;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CombatConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue TOOLTIPS;
    public static final ModConfigSpec.DoubleValue AXE_PENETRATION;
    public static final ModConfigSpec.DoubleValue DAGGER_SPIRITUAL;
    public static final ModConfigSpec.DoubleValue MISERY_REDUCTION;
    public static final ModConfigSpec.IntValue DAGGER_COOLDOWN;
    public static final ModConfigSpec.IntValue MISERY_DURATION;
    public static final ModConfigSpec.IntValue MISERY_COOLDOWN;
    private static final Map<String, ModConfigSpec.BooleanValue> ITEMS = new HashMap<>();
    private static final Map<String, ModConfigSpec.DoubleValue> VALUES = new HashMap<>();

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.push("general");
        ENABLED = b.define("enabled", true);
        TOOLTIPS = b.define("showTooltips", true);
        b.pop();

        b.push("items");
        // Each attribute bonus gets its own section named by its item path, holding an enabled
        // flag and a bonusPercent from 0 to 1000.
        for (ItemCatalog.AttributeBonus bonus : ItemCatalog.ATTRIBUTES) {
            b.push(bonus.item());
            ITEMS.put(bonus.item(), b.define("enabled", true));
            VALUES.put(bonus.item(), b.defineInRange("bonusPercent", bonus.percent(), 0.0, 1000.0));
            b.pop();
        }
        // These items get only an enabled flag here. The sections below push the same names again
        // to add their extra settings.
        for (String item : List.of("wrought_axe", "ice_crystal", "earthrend_gauntlet", "sculptor_staff",
                "naga_fang_dagger", "umvuthana_mask_misery")) {
            b.push(item);
            ITEMS.put(item, b.define("enabled", true));
            b.pop();
        }

        b.push("wrought_axe");
        // Default 15 percent, limited to 0–100.
        AXE_PENETRATION = b.defineInRange("armorMitigationBypassPercent", 15.0, 0.0, 100.0);
        b.pop();

        b.push("naga_fang_dagger");
        DAGGER_SPIRITUAL = b.defineInRange("spiritualDamagePercent", 5.0, 0.0, 1000.0);
        // Cooldowns are in seconds. Handlers turn them into game ticks by multiplying by 20.
        DAGGER_COOLDOWN = b.defineInRange("cooldownSeconds", 3, 0, 3600);
        b.pop();

        b.push("umvuthana_mask_misery");
        MISERY_REDUCTION = b.defineInRange("physicalReductionPercent", 10.0, 0.0, 100.0);
        // Duration has a minimum of 1 second, while the cooldowns may be 0.
        MISERY_DURATION = b.defineInRange("durationSeconds", 5, 1, 3600);
        MISERY_COOLDOWN = b.defineInRange("cooldownSeconds", 20, 0, 3600);
        b.pop();
        // The second pop closes the "items" section opened above.
        b.pop();
        SPEC = b.build();
    }

    public static boolean enabled(String item) {
        // An unknown item is always false. Once loaded, both the general switch and the item's own
        // flag must be on. Before loading, any known item is true.
        return ITEMS.containsKey(item) && (!SPEC.isLoaded() || ENABLED.get() && ITEMS.get(item).get());
    }

    public static double percent(ItemCatalog.AttributeBonus b) {
        // Only called with catalog entries: VALUES has no key for other items, and the get would
        // fail on null.
        return SPEC.isLoaded() ? VALUES.get(b.item()).get() : b.percent();
    }
}
