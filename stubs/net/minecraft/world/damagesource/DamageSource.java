// Stand-in for Minecraft's DamageSource; it implements TensuraDamageSource as Tensura's mixin makes it do.
package net.minecraft.world.damagesource;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.damage.TensuraDamageSource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource implements TensuraDamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;
    private Element element;
    private double resistanceBypassLevel;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }

    public Entity getDirectEntity() { return directEntity; }

    public boolean is(DamageType type) { return this.type == type; }

    public boolean is(TagKey<DamageType> tag) { return type.tags().contains(tag); }

    @Override public void tensura$setElement(Element element) { this.element = element; }

    @Override public Element tensura$getElement() { return element; }

    @Override public void tensura$setResistanceBypassLevel(double level) { resistanceBypassLevel = level; }

    @Override public double tensura$getResistanceBypassLevel() { return resistanceBypassLevel; }
}
