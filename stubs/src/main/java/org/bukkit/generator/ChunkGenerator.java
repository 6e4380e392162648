// Stand-in for the Bukkit server API: what fills a new world. The stand-in world asks it once per 16x16
// chunk column, when a block there is first looked at, and sets the blocks the returned data holds.
package org.bukkit.generator;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public abstract class ChunkGenerator {
	public interface BiomeGrid {}

	/** Block types of one chunk column, by coordinates inside it (x and z 0..15, y 0..255). */
	public static class ChunkData {
		public final Map<Integer, Material> types = new HashMap<>();
		public void setBlock(int x, int y, int z, Material m) { types.put(y << 8 | z << 4 | x, m); }
		public Material getType(int x, int y, int z) { return types.getOrDefault(y << 8 | z << 4 | x, Material.AIR); }
	}

	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) { return null; }

	protected final ChunkData createChunkData(World world) { return new ChunkData(); }
}
