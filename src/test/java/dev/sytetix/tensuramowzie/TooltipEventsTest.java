/*
 * Checks the tooltip lines the addon adds to Mowzie items by posting ItemTooltipEvent and reading
 * each line's plain text. The numbers come from the config, so an edit shows in the next tooltip.
 * A disabled item gets a single notice, and the general switch hides every line.
 */
package dev.sytetix.tensuramowzie;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.Test;

class TooltipEventsTest {
    private static List<String> lines(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines));
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void mowzieItemsShowTheirLinesWithTheConfigNumbers() throws Exception {
        Game.start();
        assertEquals(List.of("Tensura, when worn on the head:", "+15% Max Magicule"), lines(Game.stack("sol_visage")));
        // The edited 12.5 appears, while the 3s is still the default cooldown.
        Game.set("items.naga_fang_dagger.spiritualDamagePercent", 12.5);
        assertEquals(List.of("Charged critical backstab: 12.5% as spiritual damage (3s cooldown)"), lines(Game.stack("naga_fang_dagger")));
        assertEquals(List.of("When hit: -10% physical damage for 5s (20s cooldown)"), lines(Game.stack("umvuthana_mask_misery")));
        // Air is not a Mowzie item and gets no lines.
        assertEquals(List.of(), lines(new ItemStack(Item.AIR)));
        Game.set("items.wrought_axe.enabled", false);
        assertEquals(List.of("Tensura combat effect disabled by the server config"), lines(Game.stack("wrought_axe")));
        // With tooltips off, even an enabled item shows nothing.
        Game.set("general.showTooltips", false);
        assertEquals(List.of(), lines(Game.stack("sol_visage")));
    }
}
