// Stand-in for the Bukkit server API: the settings of a world to create or load.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
	private final String name;
	private World.Environment environment = World.Environment.NORMAL;
	private ChunkGenerator generator;
	private boolean structures = true;

	public WorldCreator(String name) { this.name = name; }
	public WorldCreator environment(World.Environment env) { environment = env; return this; }
	public WorldCreator generator(ChunkGenerator gen) { generator = gen; return this; }
	public WorldCreator generateStructures(boolean b) { structures = b; return this; }

	/** The loaded world of this name, or a new one registered with the server. */
	public World createWorld() {
		World w = Bukkit.getWorld(name);
		if (w == null) {
			// The generateStructures setting is ignored here, unlike Bukkit.
			w = new World(name, environment, generator);
			Bukkit.getServer().addWorld(w);
		}
		return w;
	}
}
