// Stand-in for NeoForge's DamageContainer: the damage of one hit and the functions that change its reductions.
package net.neoforged.neoforge.common.damagesource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    /**
     * Only ARMOR exists here; NeoForge also reduces for enchantments, mob effects and absorption.
     */
    public enum Reduction { ARMOR }

    @FunctionalInterface
    public interface IReductionFunction {
        float modify(DamageContainer container, float reductionIn);
    }

    private final Map<Reduction, List<IReductionFunction>> reductionFunctions = new EnumMap<>(Reduction.class);
    private final DamageSource source;
    private float newDamage;

    public DamageContainer(DamageSource source, float amount) {
        this.source = source;
        this.newDamage = amount;
    }

    public DamageSource getSource() { return source; }

    public float getNewDamage() { return newDamage; }

    public void setNewDamage(float damage) { newDamage = damage; }

    public void addModifier(Reduction type, IReductionFunction function) {
        reductionFunctions.computeIfAbsent(type, t -> new ArrayList<>()).add(function);
    }

    /** Runs the reduction through its modifiers and answers what is taken off. */
    public float reduce(Reduction type, float reduction) {
        for (IReductionFunction function : reductionFunctions.getOrDefault(type, List.of()))
            reduction = function.modify(this, reduction);
        return reduction;
    }
}
