// Stand-in for Minecraft's EntityType: a registered kind of entity.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("minecraft", "player");
    public static final EntityType<LivingEntity> ZOMBIE = register("minecraft", "zombie");

    public static <T extends Entity> EntityType<T> register(String namespace, String path) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath(namespace, path), new EntityType<>());
    }
}
