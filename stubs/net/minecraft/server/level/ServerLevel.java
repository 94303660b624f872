// Stand-in for Minecraft's ServerLevel: game time and the entities in it; nothing is generated or rendered.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    public boolean isClientSide() { return false; }

    public long getGameTime() { return gameTime; }

    public List<Entity> getEntities() { return entities; }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public void tick() {
        gameTime++;
        // Only players get a tick event, and only Post; the game also sends PlayerTickEvent.Pre
        // and ticks every entity.
        for (Entity entity : List.copyOf(entities))
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }
}
