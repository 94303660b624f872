// Stand-in for NeoForge's EntityJoinLevelEvent: posted when an entity is added to a level.
package net.neoforged.neoforge.event.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public class EntityJoinLevelEvent extends Event {
    private final Entity entity;
    /**
     * Typed ServerLevel here; NeoForge's event holds a Level and also fires client side.
     */
    private final ServerLevel level;

    public EntityJoinLevelEvent(Entity entity, ServerLevel level) {
        this.entity = entity;
        this.level = level;
    }

    public Entity getEntity() { return entity; }

    public ServerLevel getLevel() { return level; }
}
