// Stand-in for Minecraft's EquipmentSlot: the slots used here.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, HEAD }
