// Stand-in for Minecraft's Item; items are told apart by their registry id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    public static final Item AIR = BuiltInRegistries.ITEM.register(ResourceLocation.parse("minecraft:air"), new Item());
}
