package allenor.managers;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Gives arena worlds a generator that leaves every chunk empty, so the map is built from nothing.
 */
public class CustomChunkGenerator {

	public ChunkGenerator getChunkGenerator(String worldName) {
		return new ChunkGenerator() {
			@Override
			public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
				// createChunkData gives all-air data; x, z and the biome grid are ignored, so
				// every chunk is alike.
				return createChunkData(world);
			}
		};
	}
}
