// Stand-in for the Bukkit server API: a world holding blocks (a map, air where nothing was set) and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

public class World {
	public enum Environment { NORMAL, NETHER, THE_END }

	private final String name;
	/**
	 * Gets a new random UID for each instance, whereas a Bukkit world keeps the same UID across
	 * restarts.
	 */
	private final UUID uid = UUID.randomUUID();
	private final Environment environment;
	private final ChunkGenerator generator;
	private final Map<String, Block> blocks = new HashMap<>();
	private final Set<String> generated = new HashSet<>();
	private final List<Entity> entities = new ArrayList<>();
	/** Effects and particles shown in this world, one line each ("EFFECT x,y,z data"), for tests to read. */
	public final List<String> shown = new ArrayList<>();
	private final Location spawn;
	private Difficulty difficulty = Difficulty.NORMAL;
	private boolean pvp = true;

	public World(String name, Environment environment, ChunkGenerator generator) {
		this.name = name;
		this.environment = environment == null ? Environment.NORMAL : environment;
		this.generator = generator;
		// The spawn is always 0.5, 64, 0.5, whereas in Bukkit a world's spawn depends on that
		// world.
		spawn = new Location(this, 0.5, 64, 0.5);
	}

	public String getName() { return name; }
	public UUID getUID() { return uid; }
	public Environment getEnvironment() { return environment; }
	public Location getSpawnLocation() { return spawn.clone(); }

	public Block getBlockAt(int x, int y, int z) {
		int cx = x >> 4, cz = z >> 4;
		if (generator != null && generated.add(cx + "," + cz)) {
			ChunkGenerator.ChunkData d = generator.generateChunkData(this, new Random(), cx, cz, null);
			if (d != null) d.types.forEach((k, m) -> getBlockAt(cx * 16 + (k & 15), k >> 8, cz * 16 + (k >> 4 & 15)).setType(m));
		}
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}
	public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

	/** The live list of entities in this world (players included); entities add and remove themselves. */
	public List<Entity> getEntities() { return entities; }
	public List<Player> getPlayers() {
		List<Player> out = new ArrayList<>();
		for (Entity e : entities) if (e instanceof Player) out.add((Player) e);
		return out;
	}

	/** Entities whose box overlaps the box of half-sizes x, y, z around the location. */
	public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
		x = Math.abs(x); y = Math.abs(y); z = Math.abs(z);
		List<Entity> out = new ArrayList<>();
		for (Entity e : entities) {
			Location p = e.getLocation();
			double w = e.getWidth() / 2;
			if (p.getX() + w >= l.getX() - x && p.getX() - w <= l.getX() + x && p.getZ() + w >= l.getZ() - z && p.getZ() - w <= l.getZ() + z
					&& p.getY() + e.getHeight() >= l.getY() - y && p.getY() <= l.getY() + y) out.add(e);
		}
		return out;
	}

	public <T extends Entity> T spawn(Location l, Class<T> type) {
		try {
			T e = type.getConstructor().newInstance();
			e.teleport(l);
			return e;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("Cannot spawn " + type, ex);
		}
	}
	public Item dropItem(Location l, ItemStack stack) {
		Item i = spawn(l, Item.class);
		i.setItemStack(stack);
		return i;
	}

	public void playEffect(Location l, Effect effect, int data) {
		shown.add(effect + " " + l.getX() + "," + l.getY() + "," + l.getZ() + " " + data);
	}
	/**
	 * Records only the particle, the place and the count and ignores the offsets and extra,
	 * whereas Bukkit sends all of them to the players near the place.
	 */
	public void spawnParticle(Particle particle, Location l, int count, double dx, double dy, double dz, double extra) {
		shown.add(particle + " " + l.getX() + "," + l.getY() + "," + l.getZ() + " " + count);
	}

	public Difficulty getDifficulty() { return difficulty; }
	public void setDifficulty(Difficulty d) { difficulty = d; }
	public boolean getPVP() { return pvp; }
	public void setPVP(boolean pvp) { this.pvp = pvp; }
	/** The stand-in neither saves worlds nor spawns mobs, so these settings change nothing. */
	public void setAutoSave(boolean autoSave) {}
	public void setSpawnFlags(boolean monsters, boolean animals) {}
	public void setAmbientSpawnLimit(int limit) {}
	public void setAnimalSpawnLimit(int limit) {}
}
