// Stand-in for Tensura's TensuraStorages: one IExistence per living entity, starting full.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.Tensura;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class TensuraStorages {
    private static final Map<Entity, IExistence> EXISTENCES = new WeakHashMap<>();

    public static IExistence getExistenceFrom(Entity entity) {
        return entity instanceof LivingEntity living ? EXISTENCES.computeIfAbsent(living, e -> new IExistence(
                EnergyHelper.getMaxMagicule(living), living.getAttributeValue(Tensura.MAX_SPIRITUAL_HEALTH))) : null;
    }
}
