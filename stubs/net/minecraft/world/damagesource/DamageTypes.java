// Stand-in for Minecraft's DamageTypes: the vanilla types used here.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;

public final class DamageTypes {
    public static final DamageType PLAYER_ATTACK = new DamageType("player", Set.of());
    public static final DamageType MOB_ATTACK = new DamageType("mob", Set.of());
    public static final DamageType FREEZE = new DamageType("freeze", Set.of(DamageTypeTags.IS_FREEZING));
}
