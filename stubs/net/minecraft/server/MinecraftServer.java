// Stand-in for Minecraft's server: one overworld, ticked on demand.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() { return overworld; }

    public void tick() { overworld.tick(); }
}
