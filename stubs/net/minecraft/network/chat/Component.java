// Stand-in for Minecraft's Component: translated text from the loaded lang files.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    /** Translation keys to text, filled from each mod's en_us.json when a client starts. */
    Map<String, String> LANGUAGE = new HashMap<>();

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }

    String getString();
}
