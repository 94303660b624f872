/*
 * On server start, looks up each expected Mowzie's Mobs entity id in the entity registry and logs
 * a warning for every id that is absent, so a mismatch between the installed mod and this addon's
 * bundled data shows up in the log. The class is subscribed through its annotation and keeps no
 * state between calls.
 */
package dev.sytetix.tensuramowzie;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EventBusSubscriber(modid = TensuraMowzieAddon.MOD_ID)
public final class CompatibilityChecks {

    /**
     * Each string must be a valid namespaced id, because ResourceLocation.parse throws on
     * malformed input, which would surface at server start rather than be skipped.
     */
    private static final List<String> ENTITIES = List.of(
            "mowziesmobs:baby_foliaath",
            "mowziesmobs:bluff",
            "mowziesmobs:elokosa_howler",
            "mowziesmobs:ferrous_wroughtnaut",
            "mowziesmobs:foliaath",
            "mowziesmobs:frostmaw",
            "mowziesmobs:grottol",
            "mowziesmobs:lantern",
            "mowziesmobs:naga",
            "mowziesmobs:sculptor",
            "mowziesmobs:umvuthana",
            "mowziesmobs:umvuthana_crane",
            "mowziesmobs:umvuthana_raptor",
            "mowziesmobs:umvuthi"
    );

    @SubscribeEvent
    public static void started(ServerStartedEvent event) {
        Logger log = LoggerFactory.getLogger("TensuraMowzieCombat");
        for (String name : ENTITIES) {
            ResourceLocation id = ResourceLocation.parse(name);
            // The lookup only reads the registry, so a missing id produces a warning and never
            // stops the server.
            if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
                log.warn("Mowzie entity {} is missing. Its bundled EP/defense data may need an update for this Mowzie version.", name);
            }
        }
    }

}
