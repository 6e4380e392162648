// Stand-in for the Bukkit server: the console launcher. Folder argument (default "run"); ticks 20 times a second.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Console lines: {@code join <name>}, {@code quit <name>}, {@code op <name>}, {@code <name>: /command args},
 * {@code <name>: chat text}, a console command ({@code mma ...}), {@code stop}. Everything runs on the tick thread;
 * what a player's chat receives is printed as {@code [name] line}.
 */
public class Main {
	private static final Map<Player, Integer> shown = new HashMap<>();

	public static void main(String[] args) throws Exception {
		ScheduledExecutorService tick = Executors.newSingleThreadScheduledExecutor();
		Host host = tick.submit(() -> {
			Host h = new Host(new File(args.length > 0 ? args[0] : "run"));
			h.loadPlugins();
			h.enablePlugins();
			return h;
		}).get();
		tick.scheduleAtFixedRate(() -> {
			try {
				host.tick(1);
				printChat(host.getServer());
			} catch (Throwable t) { // a failed run would end the repeating
				t.printStackTrace(System.out);
			}
		}, 50, 50, TimeUnit.MILLISECONDS);
		System.out.println("Ready. Lines: join <name>, quit <name>, op <name>, <name>: /command | chat, <console command>, stop");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// A "stop" line ends input here and never reaches the dispatcher, unlike the real server,
		// where stop is a console command.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String l = line.trim();
			if (!l.isEmpty()) run(tick, () -> act(host.getServer(), l));
		}
		run(tick, host::shutdown);
		tick.shutdownNow();
		System.exit(0);
	}

	private static void run(ExecutorService tick, Runnable r) throws InterruptedException {
		try {
			tick.submit(r).get();
		} catch (java.util.concurrent.ExecutionException e) {
			e.getCause().printStackTrace(System.out);
		}
	}

	private static void act(Server server, String l) {
		String[] w = l.split(" +", 2);
		int colon = l.indexOf(": ");
		if (w.length == 2 && w[0].equals("join")) Acts.join(w[1]);
		else if (w.length == 2 && w[0].equals("quit")) Acts.quit(player(server, w[1]));
		else if (w.length == 2 && w[0].equals("op")) player(server, w[1]).setOp(true);
		else if (colon > 0 && !l.substring(0, colon).contains(" ")) {
			Player p = player(server, l.substring(0, colon));
			String said = l.substring(colon + 2);
			if (said.startsWith("/")) p.performCommand(said.substring(1));
			else Acts.chat(p, said);
		} else server.dispatchCommand(server.getConsoleSender(), l);
		printChat(server);
	}

	private static Player player(Server server, String name) {
		Player p = server.getPlayer(name);
		if (p == null) throw new IllegalArgumentException("No player " + name + " online");
		return p;
	}

	private static void printChat(Server server) {
		for (Player p : server.getOnlinePlayers()) {
			List<String> got = p.getMessages();
			int from = shown.getOrDefault(p, 0);
			for (int i = from; i < got.size(); i++) System.out.println("[" + p.getName() + "] " + ChatColor.stripColor(got.get(i)));
			shown.put(p, got.size());
		}
	}
}
