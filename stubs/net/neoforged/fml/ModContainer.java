// Stand-in for NeoForge's ModContainer: takes a mod's config registrations.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        ModConfig.TRACKED.add(new ModConfig(type, spec, fileName));
    }
}
