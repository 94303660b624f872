// Stand-in for Minecraft's EquipmentSlot: the slots the jobs use.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, HEAD }
