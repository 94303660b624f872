// Stand-in for Mowzie's Mobs' mod class: registers the items and entity types the addon names.
package com.bobmowzie.mowziesmobs;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.Mod;

@Mod("mowziesmobs")
public final class MowziesMobs {
    public MowziesMobs() {
        for (String item : List.of("wrought_axe", "ice_crystal", "earthrend_gauntlet", "sculptor_staff",
                "naga_fang_dagger", "umvuthana_mask_misery", "wrought_helmet", "sol_visage", "umvuthana_mask_fury",
                "umvuthana_mask_rage", "umvuthana_mask_faith", "umvuthana_mask_fear"))
            BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("mowziesmobs", item), new Item());
        for (String entity : List.of("axe_attack", "ice_breath", "boulder_projectile", "rock_sling", "baby_foliaath",
                "bluff", "elokosa_howler", "ferrous_wroughtnaut", "foliaath", "frostmaw", "grottol", "lantern", "naga",
                "sculptor", "umvuthana", "umvuthana_crane", "umvuthana_raptor", "umvuthi"))
            EntityType.register("mowziesmobs", entity);
    }
}
