// Stand-in for Minecraft's AttributeInstance: a base value times (1 + amount) of each modifier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Map<ResourceLocation, AttributeModifier> modifiers = new HashMap<>();
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }

    public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }

    public void addTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }

    public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }

    public double getValue() {
        double value = baseValue;
        // Vanilla also adds and clamps; here each modifier multiplies, so base 4 with 0.5 and
        // -0.25 gives 4.5.
        for (AttributeModifier modifier : modifiers.values()) value *= 1.0 + modifier.amount();
        return value;
    }
}
