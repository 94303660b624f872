/*
 * Mod entry point whose constructor registers CombatConfig.SPEC as a server config stored in its
 * own TOML file.
 */
package dev.sytetix.tensuramowzie;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(TensuraMowzieAddon.MOD_ID)
public final class TensuraMowzieAddon {
    public static final String MOD_ID = "tensura_mowzie_addon";

    public TensuraMowzieAddon(ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, CombatConfig.SPEC,
                "tensura-mowzie-combat-server.toml");
    }
}
