// Stand-in for Tensura's EnergyHelper: reads an entity's maximum magicule.
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.Tensura;

import net.minecraft.world.entity.LivingEntity;

public final class EnergyHelper {
    public static double getMaxMagicule(LivingEntity entity) { return entity.getAttributeValue(Tensura.MAX_MAGICULE); }
}
