// Stand-in for Minecraft's Registry: ids to values and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        values.put(id, value);
        keys.put(value, id);
        return value;
    }

    /**
     * Vanilla registries have no removal; they are frozen once loaded.
     */
    public T remove(ResourceLocation id) {
        T value = values.remove(id);
        keys.remove(value);
        return value;
    }

    public T get(ResourceLocation id) { return values.get(id); }

    public ResourceLocation getKey(T value) { return keys.get(value); }

    public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }

    public Optional<Holder<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(values.get(id)).map(Holder::new); }
}
