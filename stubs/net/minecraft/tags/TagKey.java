// Stand-in for Minecraft's TagKey: names a tag of registry values.
package net.minecraft.tags;

public record TagKey<T>(String name) {}
