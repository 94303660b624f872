// Stand-in for Minecraft's Player: spectator flag and a melee attack through CriticalHitEvent.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

public class Player extends LivingEntity {
    private boolean spectator;

    public Player(ServerLevel level) { super(EntityType.PLAYER, level); }

    public boolean isSpectator() { return spectator; }

    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    public void attack(Entity target, boolean critical) {
        // Vanilla also applies the event's damage multiplier, sweeps and knockback; here a crit is
        // a fixed 1.5.
        boolean crit = NeoForge.EVENT_BUS.post(new CriticalHitEvent(this, target, critical)).isCriticalHit();
        target.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, this, this),
                (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (crit ? 1.5F : 1F));
    }
}
