// Stand-in for the game's launcher (a dedicated server, or with "client" a client with its integrated server).
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

public final class Main {
    private static final Logger LOG = LoggerFactory.getLogger("Main");
    private static final ClassLoader LOADER = Main.class.getClassLoader();
    private static Path world;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 && args[0].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER, Path.of("world"));
    }

    public static MinecraftServer start(Dist dist, Path world) throws Exception {
        for (Class<?> type : classes()) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            try {
                // Only a ModContainer argument or none is tried; NeoForge can also pass the mod's
                // IEventBus and the Dist, so a constructor asking for those fails here.
                type.getConstructor(ModContainer.class).newInstance(new ModContainer());
            } catch (NoSuchMethodException e) {
                type.getConstructor().newInstance();
            }
            LOG.info("Constructed mod {}", mod.value());
            if (dist == Dist.CLIENT) language(mod.value());
        }
        mixins();
        for (Class<?> type : subscribers(dist)) {
            NeoForge.EVENT_BUS.register(type);
            LOG.info("Registered {} on the game bus ({})", type.getName(), dist);
        }
        Main.world = world;
        MinecraftServer server = new MinecraftServer();
        loadConfigs();
        // Only ServerStartedEvent is posted; ServerAboutToStart and ServerStarting, which the game
        // sends first, never come.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        LOG.info("{} started", dist == Dist.CLIENT ? "Integrated server" : "Dedicated server");
        return server;
    }

    private static List<Class<?>> classes;

    /** Walks the class folder once; start and subscribers both read it. */
    private static List<Class<?>> classes() throws Exception {
        if (classes != null) return classes;
        Path root = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, LOADER));
            }
        }
        return classes;
    }

    public static List<Class<?>> subscribers(Dist dist) throws Exception {
        return classes().stream().filter(type -> type.isAnnotationPresent(EventBusSubscriber.class)
                && Arrays.asList(type.getAnnotation(EventBusSubscriber.class).value()).contains(dist)).toList();
    }

    @SuppressWarnings("unchecked")
    private static void language(String modId) throws IOException {
        try (InputStream in = LOADER.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in != null) Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }

    /** Asks each mixin config's plugin about every hook and target; classes are not transformed. */
    private static void mixins() throws Exception {
        for (URL url : Collections.list(LOADER.getResources("META-INF/neoforge.mods.toml"))) {
            for (Config entry : TomlFormat.instance().createParser().parse(url).<List<Config>>getOrElse("mixins", List.of())) {
                JsonObject json;
                try (InputStream in = LOADER.getResourceAsStream(entry.<String>get("config"))) {
                    json = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                }
                String pkg = json.get("package").getAsString();
                IMixinConfigPlugin plugin = (IMixinConfigPlugin) Class.forName(json.get("plugin").getAsString(), true, LOADER)
                        .getConstructor().newInstance();
                // Mixin also calls the plugin's acceptTargets, getMixins, preApply and postApply,
                // which never happen here.
                plugin.onLoad(pkg);
                // Only the common mixins list is read; Mixin also applies the client and server
                // lists by side.
                for (JsonElement hook : json.getAsJsonArray("mixins")) {
                    String mixin = pkg + "." + hook.getAsString();
                    for (String target : targets(mixin))
                        LOG.info("Mixin {} on {}: {}", mixin, target, plugin.shouldApplyMixin(target, mixin) ? "applied" : "left out");
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> targets(String mixin) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = LOADER.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> targets = new ArrayList<>();
        // Only string targets are read; a mixin naming classes through @Mixin's value gets no
        // targets and logs nothing.
        for (AnnotationNode annotation : node.invisibleAnnotations)
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;"))
                for (int i = 0; i < annotation.values.size(); i += 2)
                    if (annotation.values.get(i).equals("targets")) targets.addAll((List<String>) annotation.values.get(i + 1));
        return targets;
    }

    /** Missing or out-of-range values are set to their default and saved. */
    public static void loadConfigs() throws IOException {
        for (ModConfig config : ModConfig.TRACKED) {
            // Server configs only; NeoForge also loads common and client configs from the game's
            // config folder.
            if (config.type() != ModConfig.Type.SERVER) continue;
            Path file = world.resolve("serverconfig").resolve(config.fileName());
            Files.createDirectories(file.getParent());
            CommentedConfig data = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.CREATE_EMPTY);
            if (config.spec().correct(data)) TomlFormat.instance().createWriter().write(data, file, WritingMode.REPLACE);
            LOG.info("Loaded config {}", file);
        }
    }
}
