// Stand-in for NeoForge's ModConfig: a registered config file and the spec it loads.
package net.neoforged.fml.config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String fileName) {
    public static final List<ModConfig> TRACKED = new ArrayList<>();

    /**
     * Only SERVER exists here; NeoForge's ModConfig.Type also has CLIENT and COMMON.
     */
    public enum Type { SERVER }
}
