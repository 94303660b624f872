// Stand-in for Minecraft's LivingEntity: health, equipment, attributes and the damage pipeline.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20F;

    public LivingEntity(EntityType<?> type, ServerLevel level) { super(type, level); }

    public float getHealth() { return health; }

    public boolean isAlive() { return health > 0F; }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), a -> new AttributeInstance(a.defaultValue()));
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    /** Incoming event, vanilla armor through the container's ARMOR reduction, health, then the Post event. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike vanilla, no invulnerability ticks, shields, Resistance, enchantment protection or
        // absorption apply, and true is always returned.
        DamageContainer container = new DamageContainer(source, amount);
        NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container));
        float damage = container.getNewDamage();
        float armor = (float) getAttributeValue(Attributes.ARMOR);
        // Same clamp as vanilla's armor formula: armor 10, toughness 0 and 10 damage give 5
        // points, so 10·5/25 = 2 is removed, leaving 8.
        float absorb = Math.max(armor * 0.2F, Math.min(20F,
                armor - damage / (2F + (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS) / 4F)));
        damage -= container.reduce(DamageContainer.Reduction.ARMOR, damage * absorb / 25F);
        container.setNewDamage(damage);
        health = Math.max(0F, health - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, container));
        return true;
    }
}
