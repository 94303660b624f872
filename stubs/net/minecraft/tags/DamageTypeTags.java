// Stand-in for Minecraft's damage type tags that the mod and Tensura read.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = new TagKey<>("bypasses_invulnerability");
    public static final TagKey<DamageType> BYPASSES_RESISTANCE = new TagKey<>("bypasses_resistance");
    public static final TagKey<DamageType> IS_FREEZING = new TagKey<>("is_freezing");
}
