// Stand-in for the Bukkit server (v1_13_R2): the server's player, with its handle into the internals.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.minecraft.server.v1_13_R2.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name) { super(name); }
	public EntityPlayer getHandle() { return handle; }
}
