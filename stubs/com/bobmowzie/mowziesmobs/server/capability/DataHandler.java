// Stand-in for Mowzie's Mobs' DataHandler: one PlayerData per entity.
package com.bobmowzie.mowziesmobs.server.capability;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class DataHandler {
    public static final DeferredHolder<Object, PlayerData> PLAYER_DATA = new DeferredHolder<>();
    private static final Map<Entity, PlayerData> DATA = new WeakHashMap<>();

    public static PlayerData getData(Entity entity, DeferredHolder<?, ?> type) {
        return DATA.computeIfAbsent(entity, e -> new PlayerData());
    }
}
