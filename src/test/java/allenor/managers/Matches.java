package allenor.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

import standin.Acts;
import standin.Host;

/**
 * Shared setup for tests that play a match: an arena built through /mma by an op, players joined
 * through /mm join, and the lobby countdown ticked until the game starts.
 */
public final class Matches {
	private Matches() {
	}

	/**
	 * The op admin builds arena {@code name} (normal world) standing at each point: lobby (0,64,0),
	 * main lobby (5,64,5) in "world", spectator (0,74,0), corpse (0,64,-5), potion block (-5,64,-5),
	 * 3 spawns (0|10|20,64,20), one gold point (3,64,3), max players 8. Then it runs each {@code sets}
	 * line as "/mma set &lt;key&gt; name &lt;value&gt;", given as "key value" (e.g. "minplayers 3").
	 * The arena keeps create's defaults otherwise (min 2, countdown 45 s, 1 murderer, 1 detective,
	 * 1 accomplice, 1 assistant; game 10:5).
	 */
	public static Arena build(Player admin, String name, String... sets) {
		// "normal" creates a world named after the arena.
		admin.performCommand("mma create " + name + " normal");
		World w = Bukkit.getWorld(name);
		// Each set command takes the admin's own location, so the admin teleports first.
		at(admin, new Location(w, 0, 64, 0), "mma set lobby " + name);
		at(admin, new Location(Bukkit.getWorld("world"), 5, 64, 5), "mma set mainlobby " + name);
		at(admin, new Location(w, 0, 74, 0), "mma set spectator " + name);
		at(admin, new Location(w, 0, 64, -5), "mma set corpse " + name);
		at(admin, new Location(w, -5, 64, -5), "mma set potions " + name);
		for (int i = 0; i < 3; i++) {
			at(admin, new Location(w, 10 * i, 64, 20), "mma add spawn " + name);
		}
		at(admin, new Location(w, 3, 64, 3), "mma add gold " + name);
		// Set before the sets lines, so a sets line such as "maxplayers 5" overrides it.
		admin.performCommand("mma set maxplayers " + name + " 8");
		for (String s : sets) {
			// Limit 2 keeps any spaces in the value.
			String[] kv = s.split(" ", 2);
			admin.performCommand("mma set " + kv[0] + " " + name + " " + kv[1]);
		}
		// Leaves the admin in "world", where the lobby sidebar shows.
		admin.teleport(new Location(Bukkit.getWorld("world"), 0, 64, 0));
		return new GameManager().getArena(name);
	}

	private static void at(Player admin, Location l, String line) {
		admin.teleport(l);
		admin.performCommand(line);
	}

	/** Each named player joins the server with the usual player permissions and types /mm join arena. */
	public static List<Player> join(String arena, String... names) {
		List<Player> ps = new ArrayList<>();
		for (String n : names) {
			Player p = Acts.join(n);
			for (String perm : new String[] { "mm.user", "mm.user.join", "mm.user.arenas.list", "mm.user.tops", "mm.user.leave" }) {
				p.grant(perm);
			}
			p.performCommand("mm join " + arena);
			ps.add(p);
		}
		return ps;
	}

	/** Players P1..Pn join the arena and the match is ticked to its start; returns them. */
	public static List<Player> play(Host host, Arena a, int n) {
		String[] names = new String[n];
		for (int i = 0; i < n; i++) {
			names[i] = "P" + (i + 1);
		}
		List<Player> ps = join(a.getName(), names);
		start(host, a);
		return ps;
	}

	/** Ticks until the arena's game has started (at most 5 minutes); returns the ticks it took. */
	public static int start(Host host, Arena a) {
		int t = 0;
		// 20 * 300 ticks is five minutes.
		while (a.getState() != ArenaState.INGAME && t < 20 * 300) {
			host.tick(1);
			t++;
		}
		if (a.getState() != ArenaState.INGAME) {
			throw new AssertionError("the match did not start: " + a.getState());
		}
		return t;
	}

	/** The first of the players the test holds, e.g. {@code who(ps, a::isMurderer)}; null if none. */
	public static Player who(List<Player> ps, Predicate<UUID> role) {
		// The first match in list order wins.
		for (Player p : ps) {
			if (role.test(p.getUniqueId())) {
				return p;
			}
		}
		return null;
	}
}
