// Stand-in for Minecraft's Attributes: the vanilla ones used here, and registration.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = register(ResourceLocation.parse("armor"), 0.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register(ResourceLocation.parse("armor_toughness"), 0.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register(ResourceLocation.parse("attack_damage"), 2.0);
    public static final Holder<Attribute> ATTACK_SPEED = register(ResourceLocation.parse("attack_speed"), 4.0);

    /**
     * Public here and rangeless; vanilla's register is private and takes a ranged attribute.
     */
    public static Holder<Attribute> register(ResourceLocation id, double defaultValue) {
        return new Holder<>(BuiltInRegistries.ATTRIBUTE.register(id, new Attribute(defaultValue)));
    }
}
