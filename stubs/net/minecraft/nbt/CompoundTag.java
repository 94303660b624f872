// Stand-in for Minecraft's CompoundTag: a map of typed values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public void putString(String key, String value) { values.put(key, value); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void putLong(String key, long value) { values.put(key, value); }

    public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0L; }

    public void putUUID(String key, UUID value) { values.put(key, value); }

    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }

    /**
     * A missing key gives null here, where vanilla throws.
     */
    public UUID getUUID(String key) { return (UUID) values.get(key); }
}
