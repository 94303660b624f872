// Stand-in for Tensura's mod class: registers the attributes that the addon reads.
package io.github.manasmods.tensura;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.fml.common.Mod;

@Mod("tensura")
public final class Tensura {
    public static final Holder<Attribute> MAX_MAGICULE = Attributes.register(ResourceLocation.parse("tensura:max_magicule"), 100.0);
    public static final Holder<Attribute> MAX_SPIRITUAL_HEALTH = Attributes.register(ResourceLocation.parse("tensura:max_spiritual_health"), 100.0);
    public static final Holder<Attribute> AURA_REGENERATION = Attributes.register(ResourceLocation.parse("tensura:aura_regeneration_multiplier"), 1.0);
}
