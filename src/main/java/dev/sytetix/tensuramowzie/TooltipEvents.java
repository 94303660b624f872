/*
 * Adds an aqua tooltip line to selected Mowzie's Mobs items describing this addon's effect on
 * them. An item is checked in order for the mod namespace and the tooltip toggle, then looked up
 * in ItemCatalog, then given either a disabled notice, a header plus stat-bonus line, or one
 * item-specific line filled with configured numbers. When the config spec is not loaded, tooltips
 * still show and the item-specific numbers fall back to literal defaults.
 */
package dev.sytetix.tensuramowzie;

import java.math.BigDecimal;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = TensuraMowzieAddon.MOD_ID, value = Dist.CLIENT)
public final class TooltipEvents {

    /**
     * BigDecimal.valueOf uses the shortest decimal form of the double, so 15.0 prints as 15 and
     * 2.5 stays 2.5, with no exponent.
     */
    private static String number(double n) {
        return BigDecimal.valueOf(n).stripTrailingZeros().toPlainString();
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        // && binds tighter than ||, so the toggle is only consulted once the spec is loaded, and
        // TOOLTIPS is never read before then.
        if (!id.getNamespace().equals("mowziesmobs") || CombatConfig.SPEC.isLoaded() && !CombatConfig.TOOLTIPS.get()) return;
        String item = id.getPath();
        var bonus = ItemCatalog.attribute(item);
        // Only items with a stat bonus or listed in COMBAT get any line.
        if (bonus == null && !ItemCatalog.COMBAT.contains(item)) return;
        String prefix = "tooltip.tensura_mowzie_addon.";
        // A disabled item shows just this notice and none of its effect text.
        if (!CombatConfig.enabled(item)) {
            event.getToolTip().add(Component.translatable(prefix + "disabled").withStyle(ChatFormatting.AQUA));
            return;
        }
        if (bonus != null) {
            event.getToolTip().add(Component.translatable(prefix + "head").withStyle(ChatFormatting.AQUA));
            // The key comes from the lowercased enum name, e.g. MAX_SHP gives stat.max_shp, with
            // the configured percent as its argument.
            event.getToolTip().add(Component.translatable(prefix + "stat." + bonus.stat().name().toLowerCase(Locale.ROOT),
                    number(CombatConfig.percent(bonus))).withStyle(ChatFormatting.AQUA));
            return;
        }
        // Each case passes the arguments its translation expects in order; decimals go through
        // number, while durations and cooldowns are passed as they are.
        MutableComponent line = switch (item) {
            case "wrought_axe" -> Component.translatable(prefix + item,
                    number(CombatConfig.SPEC.isLoaded() ? CombatConfig.AXE_PENETRATION.get() : 15.0));
            case "naga_fang_dagger" -> Component.translatable(prefix + item,
                    number(CombatConfig.SPEC.isLoaded() ? CombatConfig.DAGGER_SPIRITUAL.get() : 5.0),
                    CombatConfig.SPEC.isLoaded() ? CombatConfig.DAGGER_COOLDOWN.get() : 3);
            case "umvuthana_mask_misery" -> Component.translatable(prefix + item,
                    number(CombatConfig.SPEC.isLoaded() ? CombatConfig.MISERY_REDUCTION.get() : 10.0),
                    CombatConfig.SPEC.isLoaded() ? CombatConfig.MISERY_DURATION.get() : 5,
                    CombatConfig.SPEC.isLoaded() ? CombatConfig.MISERY_COOLDOWN.get() : 20);
            // Remaining COMBAT items, such as ice_crystal, take no arguments.
            default -> Component.translatable(prefix + item);
        };
        event.getToolTip().add(line.withStyle(ChatFormatting.AQUA));
    }
}
