/*
 * Shares one server and its overworld across all test classes, and puts the addon's server config
 * back to its defaults on each start. It also gives helpers to edit that config, look up Mowzie
 * items and entity types, add players and capture standard error. set needs the config file to
 * exist, so start must run first.
 */
package dev.sytetix.tensuramowzie;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;

/**
 * The game as the tests start it: one client with its integrated server per JVM, the config back at its
 * defaults before each test.
 */
final class Game {
    /**
     * Relative to the working directory; start deletes it and the next config load writes it
     * again.
     */
    static final Path CONFIG = Path.of("target/test-world/serverconfig/tensura-mowzie-combat-server.toml");
    static MinecraftServer server;

    static ServerLevel start() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Only the first call boots the server; later calls just reload configs, which brings the
        // deleted file back with its defaults.
        if (server == null) server = Main.start(Dist.CLIENT, Path.of("target/test-world"));
        else Main.loadConfigs();
        return server.overworld();
    }

    static void set(String path, Object value) throws Exception {
        // THROW_ERROR makes a missing file fail here instead of starting from an empty config.
        CommentedConfig data = TomlFormat.instance().createParser().parse(CONFIG, FileNotFoundAction.THROW_ERROR);
        data.set(path, value);
        TomlFormat.instance().createWriter().write(data, CONFIG, WritingMode.REPLACE);
        // The reload is what makes the edited value visible to CombatConfig.
        Main.loadConfigs();
    }

    static ItemStack stack(String item) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("mowziesmobs", item)));
    }

    static EntityType<?> type(String path) {
        return BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("mowziesmobs", path));
    }

    static Player player() {
        Player player = new Player(server.overworld());
        server.overworld().addFreshEntity(player);
        return player;
    }

    static String stderr(Runnable action) {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave the capture in place for
            // later tests.
            System.setErr(old);
        }
        return out.toString();
    }
}
