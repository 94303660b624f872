// Stand-in for Minecraft's Entity: type, level, position, facing and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final ServerLevel level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double z;
    private float yRot;

    public Entity(EntityType<?> type, ServerLevel level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public ServerLevel level() { return level; }

    public MinecraftServer getServer() { return level.getServer(); }

    public UUID getUUID() { return uuid; }

    public CompoundTag getPersistentData() { return persistentData; }

    public double getX() { return x; }

    public double getZ() { return z; }

    public void setPos(double x, double z) {
        this.x = x;
        this.z = z;
    }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /**
     * Pitch is ignored, so y is always 0; Minecraft also tilts the vector by the x rotation.
     */
    public Vec3 getLookAngle() {
        double r = Math.toRadians(yRot);
        return new Vec3(-Math.sin(r), 0, Math.cos(r));
    }

    public boolean hurt(DamageSource source, float amount) { return false; }
}
