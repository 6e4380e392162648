/*
 * Creates or loads a world with fixed arena settings: no structures, a generator taken from the
 * plugin's shared chunk generator, peaceful difficulty, PvP on and no animal or ambient spawning.
 * createEmptyWorld goes ahead only when no world of that name is loaded, then hands the work to
 * loadWorld.
 */
package allenor.managers;

import epic.main.AlleNor;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.World;
import org.bukkit.WorldCreator;

public class WorldManager {
	public World createEmptyWorld(String name, World.Environment type) {
		// A world of this name that is already loaded yields null, not the existing world.
		if (Bukkit.getWorld(name) == null) {
			loadWorld(name, type);
			return Bukkit.getWorld(name);
		} else {
			return null;
		}
	}

	public boolean loadWorld(String name, World.Environment type) {
		final CustomChunkGenerator chunk = AlleNor.getChunkGenerator();
		final WorldCreator creator = new WorldCreator(name);
		creator.environment(type);
		creator.generateStructures(false);
		creator.generator(chunk.getChunkGenerator(name));
		final World world = creator.createWorld();
		world.setAmbientSpawnLimit(0);
		world.setAnimalSpawnLimit(0);
		// The first flag allows monsters and the second forbids animals.
		world.setSpawnFlags(true, false);
		world.setDifficulty(Difficulty.PEACEFUL);
		world.setAutoSave(true);
		world.setPVP(true);
		// True once the new world is among the loaded worlds
		for (final World w : AlleNor.getInstance().getServer().getWorlds()) {
			if (w != null && w.getUID().equals(world.getUID())) {
				return true;
			}
		}
		return false;
	}
}
