/*
 * Holds one arena's settings and runs its match, from gathering players to reset. add saves each
 * joiner's inventory and game mode, sends them to the lobby and may start the lobby countdown.
 * startGame deals roles from the joined players, equips them, spreads them over the spawns, sets
 * the clock to the game length and starts the gold drops. Leaves and deaths call checkForWin,
 * which acts once one side is empty: it pays wins, announces the result and schedules reset. reset
 * gives players back their belongings, clears every list, the gold task and the dropped bows, and
 * reopens the arena.
 */
package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import allenor.handlers.DeathManager;
import allenor.managers.RoleManager.Roles;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import util.Time;
import util.Utils;

/**
 * One arena and the match played in it. The clock inherited from Time is the lobby countdown
 * while players gather and the game clock once the match has started; the game length itself is
 * read from the arena's section in arenas.yml, where the admin command keeps it.
 */
public class Arena extends Time {

	/**
	 * Messages and main config are fetched once, when the arena is built, and read through these
	 * references afterwards.
	 */
	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();
	private FileConfiguration cg = AlleNor.getInstance().getConfig();
	private ZendeVan api = AlleNor.getAPI();
	/**
	 * Default-locale formatter for the player counts in join and leave messages; with an English
	 * locale, 1200 prints as 1,200.
	 */
	private NumberFormat nf = NumberFormat.getInstance();

	private String name;
	private String prefix;
	private int requiredPlayers;
	private int maxPlayers;
	private int maxMurderers;
	private int maxDetectives;
	private int maxAccomplices;
	private int maxAssistants;
	/**
	 * Seconds of lobby countdown, put on the clock by add when the countdown starts.
	 */
	private int waitTimer;
	/**
	 * Spawn points are handed out in turn at game start; each gold location gets one ingot per
	 * gold-drop run.
	 */
	private List<Location> spawnLocation;
	private List<Location> goldenLocation;
	private Location lobby;
	private Location mainLobby;
	private Location spectator;
	private Location corpse;
	private Location mysterypotions;
	/**
	 * Match phase, checked by add, checkForWin and the gold task; timeState separately tracks
	 * which countdown the inherited clock runs.
	 */
	private ArenaState state = ArenaState.WAITING;
	private TimeState timeState = TimeState.WAITING;

	/**
	 * Ids of joined players in join order; startGame fills the role lists from it, and GameManager
	 * finds a player's arena by searching it.
	 */
	private List<UUID> players = new ArrayList<>();
	private List<UUID> murderers = new ArrayList<>();
	private List<UUID> detectives = new ArrayList<>();
	private List<UUID> accomplices = new ArrayList<>();
	private List<UUID> assistants = new ArrayList<>();
	private List<UUID> innocents = new ArrayList<>();
	private List<UUID> deadPlayers = new ArrayList<>();
	private List<UUID> fakeDetectives = new ArrayList<>();
	/**
	 * Hero names for the end-of-match announcement, where they are joined without separators.
	 */
	private List<String> heroes = new ArrayList<>();
	/**
	 * Per-player match stats, created by startGame and dropped on leave or reset.
	 */
	private HashMap<UUID, Stat> stats = new HashMap<>();

	/**
	 * What each player had before joining, given back when they leave or the arena resets.
	 */
	private HashMap<UUID, ItemStack[]> inventories = new HashMap<>();
	/**
	 * Game mode each player had before joining; it is given back together with the inventory.
	 */
	private HashMap<UUID, GameMode> modes = new HashMap<>();
	/**
	 * Repeating gold-drop task of the current match; null when none is scheduled.
	 */
	private BukkitRunnable goldDrop;

	public Arena(String name, String prefix, int requiredPlayers, int maxPlayers, int maxMurderers, int maxDetectives,
			int maxAccomplices, int maxAssistants, int waitTimer, List<Location> spawnLocation,
			List<Location> goldenLocation, Location lobby, Location mainLobby, Location spectator, Location corpse,
			Location mysterypotions, int minutes, int seconds) {
		// The clock starts from the minutes and seconds passed in; clock() later reloads the game
		// length from arenas.yml instead.
		super(minutes, seconds);
		this.name = name;
		this.prefix = prefix;
		this.requiredPlayers = requiredPlayers;
		this.maxPlayers = maxPlayers;
		this.maxMurderers = maxMurderers;
		this.maxDetectives = maxDetectives;
		this.maxAccomplices = maxAccomplices;
		this.maxAssistants = maxAssistants;
		this.waitTimer = waitTimer;
		this.spawnLocation = spawnLocation;
		this.goldenLocation = goldenLocation;
		this.lobby = lobby;
		this.mainLobby = mainLobby;
		this.spectator = spectator;
		this.corpse = corpse;
		this.mysterypotions = mysterypotions;
	}

	public void add(Player p) {
		UUID id = p.getUniqueId();
		// Checked against every arena, so add never puts a player into a second one.
		if (AlleNor.getGameManager().isInArena(p)) {
			p.sendMessage(Utils.chat(mes.getString("YouAreAlreadyInAnArena")));
			return;
		}
		// Only a gathering arena with a free place takes players.
		if ((state != ArenaState.WAITING && state != ArenaState.STARTING) || players.size() >= maxPlayers) {
			p.sendMessage(Utils.chat(mes.getString("ArenaNotAvaliable").replace("[PREFIX]", prefix).replace("%arena%", name)));
			return;
		}
		// The contents array is cloned before the clear below empties the live inventory; restore
		// gives back both saved values.
		players.add(id);
		inventories.put(id, p.getInventory().getContents().clone());
		modes.put(id, p.getGameMode());
		p.getInventory().clear();
		// The material is looked up by name from config, and Material.valueOf throws
		// IllegalArgumentException if the name matches no material. Slot 8 is the last hotbar
		// slot.
		ItemStack leave = new ItemStack(Material.valueOf(cg.getString("MaterialOfTheLeaveItemLobby").toUpperCase()), 1);
		ItemMeta meta = leave.getItemMeta();
		meta.setDisplayName(Utils.chat(mes.getString("LeaveItemName")));
		leave.setItemMeta(meta);
		p.getInventory().setItem(8, leave);
		p.setGameMode(GameMode.ADVENTURE);
		p.setHealth(20);
		p.teleport(lobby);
		if (AlleNor.getInstance().isScoreboardActive()) {
			p.setScoreboard(AlleNor.getInstance().registerNewManager(id).getBoard());
		}
		// Sent after the add, so the joiner also sees it and %players% counts them; for example,
		// the third joiner of eight sees 3 and 8.
		broadcastMessage(mes.getString("PlayerJoinedArena").replace("%player%", p.getName())
				.replace("%players%", nf.format(players.size())).replace("%maxplayers%", nf.format(maxPlayers)));
		// The lobby countdown starts once enough players are in; Time stops it again when too few
		// are left.
		if (timeState == TimeState.WAITING && isRunning()) {
			setState(ArenaState.STARTING);
			setTimeState(TimeState.COUNT_DOWN_LOBBY);
			// Minutes are zeroed so the lobby countdown is exactly waitTimer seconds, for example
			// 30 seconds when waitTimer is 30.
			setMinutes(0);
			setSeconds(waitTimer);
		}
	}

	public void leave(Player p) {
		UUID id = p.getUniqueId();
		// The player is taken off every list before restore, as restore needs. This also happens
		// before the broadcast, so the leaver gets no leave message and the count already excludes
		// them.
		removeFromLists(id);
		restore(p);
		broadcastMessage(mes.getString("PlayerLeftArena").replace("%player%", p.getName())
				.replace("%players%", nf.format(players.size())).replace("%maxplayers%", nf.format(maxPlayers)));
		// A leave can empty one side, so the win check runs; outside a match nothing more is
		// needed.
		if (state == ArenaState.INGAME) {
			checkForWin();
		}
	}

	/**
	 * Saved inventories and game modes are left alone here; restore removes them as it gives them
	 * back.
	 */
	private void removeFromLists(UUID id) {
		players.remove(id);
		murderers.remove(id);
		detectives.remove(id);
		accomplices.remove(id);
		assistants.remove(id);
		innocents.remove(id);
		deadPlayers.remove(id);
		fakeDetectives.remove(id);
		stats.remove(id);
	}

	/**
	 * Gives back what the player had before joining and sends them to the main lobby. The player
	 * must already be off the arena's list, so the new scoreboard is the lobby one.
	 */
	private void restore(Player p) {
		UUID id = p.getUniqueId();
		p.getInventory().clear();
		// Only what add saved is given back; a player with no saved entry keeps an empty inventory
		// and their current mode.
		if (inventories.containsKey(id)) {
			p.getInventory().setContents(inventories.remove(id));
		}
		if (modes.containsKey(id)) {
			p.setGameMode(modes.remove(id));
		}
		p.setHealth(20);
		p.teleport(mainLobby);
		if (AlleNor.getInstance().isScoreboardActive()) {
			p.setScoreboard(AlleNor.getInstance().registerNewManager(id).getBoard());
		}
	}

	/**
	 * Offline players are skipped; for each message, [PREFIX] is replaced and & colour codes are
	 * translated.
	 */
	public void broadcastMessage(String message) {
		for (UUID id : players) {
			Player p = Bukkit.getPlayer(id);
			if (p != null) {
				p.sendMessage(Utils.chat(message.replace("[PREFIX]", prefix)));
			}
		}
	}

	public void startGame() {
		// Roles are dealt from a shuffled list: players holding a role's pass are served first, the
		// rest at random, each role up to its maximum; whoever is left is innocent.
		List<UUID> free = new ArrayList<>(players);
		// The shuffle decides both which pass holders are reached first and who fills the places
		// left over.
		Collections.shuffle(free);
		// Order matters: a player taken as murderer leaves the free list, so a detective pass they
		// also hold is not spent.
		deal(free, murderers, maxMurderers, Roles.MURDERER);
		deal(free, detectives, maxDetectives, Roles.DETECTIVE);
		deal(free, accomplices, maxAccomplices, Roles.ACCOMPLICE);
		deal(free, assistants, maxAssistants, Roles.ASSISTANT);
		// Whoever no role reached is innocent; if the role maximums add up to the player count or
		// more, nobody is.
		innocents.addAll(free);
		int spawn = 0;
		for (UUID id : players) {
			Player p = Bukkit.getPlayer(id);
			// Stats are created only here, so existStat is false for every player until the match
			// starts.
			stats.put(id, new Stat());
			p.getInventory().clear();
			giveItems(p);
			if (!spawnLocation.isEmpty()) {
				// Spawns are handed out round-robin: with 3 spawns and 5 players, the players get
				// spawns 0, 1, 2, 0, 1.
				p.teleport(spawnLocation.get(spawn++ % spawnLocation.size()));
			}
		}
		// The lobby countdown is over, so the clock is set to the game length from arenas.yml and
		// switched to the game countdown.
		clock();
		setTimeState(TimeState.COUNT_DOWN_GAME);
		// TimeToDropGold is in seconds and Bukkit timers count ticks, 20 per second. A value of 30
		// gives a drop every 600 ticks, the first one 600 ticks after the start.
		long every = 20L * cg.getInt("TimeToDropGold");
		goldDrop = new BukkitRunnable() {
			@Override
			public void run() {
				// The task keeps running after the match ends but drops nothing outside INGAME,
				// until reset cancels it.
				if (state == ArenaState.INGAME) {
					for (Location loc : goldenLocation) {
						loc.getWorld().dropItem(loc, new ItemStack(Material.GOLD_INGOT, 1));
					}
				}
			}
		};
		goldDrop.runTaskTimer(AlleNor.getInstance(), every, every);
	}

	/**
	 * Fills role up to max in two passes over free. The first pass takes only players holding a
	 * pass for r and spends one of their passes; the second takes anyone still free, in shuffled
	 * order. Example: max 1, free [A, B, C], and only B holds a pass: B is taken and loses a pass,
	 * and the second pass ends at once. With no pass holders, A is taken. Taken players are
	 * removed from free, so no later role can get them.
	 */
	private void deal(List<UUID> free, List<UUID> role, int max, Roles r) {
		for (int round = 0; round < 2; round++) {
			Iterator<UUID> it = free.iterator();
			// Testing the size in the loop condition stops both passes as soon as the role is
			// full, so a max of 0 or less takes nobody and spends no pass.
			while (it.hasNext() && role.size() < max) {
				UUID id = it.next();
				PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
				if (round == 0) {
					if (!hasPass(pm, r)) {
						continue;
					}
					takePass(pm, r);
				}
				role.add(id);
				it.remove();
			}
		}
	}

	/**
	 * Other Roles values have no pass, so no player is served first for them.
	 */
	private boolean hasPass(PlayerDataManager pm, Roles r) {
		switch (r) {
		case MURDERER:
			return pm.getMurdererPass() > 0;
		case DETECTIVE:
			return pm.getDetectivePass() > 0;
		case ACCOMPLICE:
			return pm.getAccomplicePass() > 0;
		case ASSISTANT:
			return pm.getAssistantPass() > 0;
		default:
			return false;
		}
	}

	private void takePass(PlayerDataManager pm, Roles r) {
		switch (r) {
		case MURDERER:
			pm.takeMurdererPass(1);
			break;
		case DETECTIVE:
			pm.takeDetectivePass(1);
			break;
		case ACCOMPLICE:
			pm.takeAccomplicePass(1);
			break;
		case ASSISTANT:
			pm.takeAssistantPass(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Hands out the role's weapon and shows the role as a title. A gold multiplier bought in the
	 * shop turns the murderer's knife or the accomplice's axe into the gold one and is spent;
	 * extra arrows and snowballs are spent the same way.
	 */
	private void giveItems(Player p) {
		UUID id = p.getUniqueId();
		PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
		// role also serves as the message key of the title shown at the end; the roles are checked
		// in this order, though deal puts each player in only one role list.
		String role = "Innocent";
		if (isMurderer(id)) {
			role = "Murderer";
			String knife = "IRON_KNIFE_MATERIAL";
			if (pm.getGoldMultiplierTwo() > 0) {
				pm.takeGoldMultiplierTwo(1);
				knife = "GOLD_KNIFE_MATERIAL";
			}
			p.getInventory().setItem(0, new ItemStack(Material.valueOf(cg.getString(knife).toUpperCase()), 1));
		} else if (isAccomplice(id)) {
			role = "Accomplice";
			String axe = "IRON_AXE_MATERIAL";
			if (pm.getGoldMultiplierOne() > 0) {
				pm.takeGoldMultiplierOne(1);
				axe = "GOLD_AXE_MATERIAL";
			}
			p.getInventory().setItem(0, new ItemStack(Material.valueOf(cg.getString(axe).toUpperCase()), 1));
		} else if (isDetective(id)) {
			role = "Detective";
			ItemStack bow = new ItemStack(Material.BOW);
			ItemMeta meta = bow.getItemMeta();
			meta.setDisplayName(Utils.chat(mes.getString("BowTitle")));
			bow.setItemMeta(meta);
			p.getInventory().setItem(8, bow);
			// Slot 9 is the first main-inventory slot above the hotbar.
			p.getInventory().setItem(9, new ItemStack(Material.ARROW, 64));
		} else if (isAssistant(id)) {
			role = "Assistant";
			ItemStack bullet = new ItemStack(Material.GHAST_TEAR, 1);
			ItemMeta meta = bullet.getItemMeta();
			meta.setDisplayName(Utils.chat(mes.getString("BulletTitle")));
			bullet.setItemMeta(meta);
			p.getInventory().setItem(0, new ItemStack(Material.GOLD_BARDING, 1));
			p.getInventory().setItem(1, bullet);
		}
		// These extras are spent for any role, innocents included, each time a match starts while
		// the player holds one.
		if (pm.getArrowExtra() > 0) {
			pm.takeArrowExtra(1);
			p.getInventory().addItem(new ItemStack(Material.ARROW, cg.getInt("ArrowExtrasAmount")));
		}
		if (pm.getSnowBalls() > 0) {
			pm.takeSnowBall(1);
			p.getInventory().addItem(new ItemStack(Material.SNOW_BALL, cg.getInt("SnowBallAmount")));
		}
		api.sendTitle(p, Utils.chat(mes.getString(role)), "", 0, 60, 0);
	}

	/**
	 * The match ends when the murderers and accomplices are all gone, or when nobody else is left:
	 * the survivors of the other side get a win (each death already counted its loss), winners
	 * and heroes are announced, and the arena restarts a little later.
	 */
	public void checkForWin() {
		// This also returns once the match has ended, since the state becomes RESTARTING below, so
		// wins are paid only once per match.
		if (state != ArenaState.INGAME) {
			return;
		}
		boolean killers = !murderers.isEmpty() || !accomplices.isEmpty();
		boolean others = !detectives.isEmpty() || !assistants.isEmpty() || !innocents.isEmpty();
		if (killers && others) {
			return;
		}
		List<UUID> winners = new ArrayList<>();
		// If both sides are empty, killers is false, so the innocents' message is sent with an
		// empty winner list.
		if (killers) {
			winners.addAll(murderers);
			winners.addAll(accomplices);
		} else {
			winners.addAll(detectives);
			winners.addAll(assistants);
			winners.addAll(innocents);
		}
		for (UUID id : winners) {
			AlleNor.getInstance().getPlayerDataManager(id).addWins(1);
		}
		// Captured now, while killers still holds the outcome, for use in the delayed
		// announcement.
		String won = mes.getString(killers ? "MurderersWin" : "InnocentsWin").replace("[PREFIX]", prefix);
		// Announced a tick later: the kill that ended the match names its hero only after the
		// death that called this check.
		new BukkitRunnable() {
			@Override
			public void run() {
				// Hero names are concatenated without a separator and then trimmed; with no
				// heroes, the NameNoHeroes message is used.
				String names = heroes.isEmpty() ? mes.getString("NameNoHeroes") : String.join("", heroes).trim();
				broadcastMessage(won);
				broadcastMessage(mes.getString("Heroes").replace("%heroes%", names));
				for (UUID id : players) {
					Player p = Bukkit.getPlayer(id);
					if (p != null) {
						api.sendTitle(p, Utils.chat(won), Utils.chat(mes.getString("Heroes").replace("%heroes%", names)), 0, 60, 0);
					}
				}
			}
		}.runTaskLater(AlleNor.getInstance(), 1);
		// The state is set at once rather than in the delayed task, so a second check in the same
		// tick returns at the top.
		setState(ArenaState.RESTARTING);
		setTimeState(TimeState.WAITING);
		// TimeToRestartTheArena is in seconds: a value of 10 runs reset 200 ticks later.
		new BukkitRunnable() {
			@Override
			public void run() {
				reset();
			}
		}.runTaskLater(AlleNor.getInstance(), 20L * cg.getInt("TimeToRestartTheArena"));
	}

	/**
	 * Every reward is paid in money; the kind names the role it was earned as.
	 */
	public void performAndReward(int amount, Player p, Rewards reward) {
		AlleNor.getInstance().getPlayerDataManager(p.getUniqueId()).giveMoney(amount);
	}

	/**
	 * Innocents get a tracker pointing at the spot, where the detective's bow lies.
	 */
	public void giveCompass(Location loc) {
		// Only innocents are served; each call adds another tracker item for every online innocent
		// and points their compass at loc.
		for (UUID id : innocents) {
			Player p = Bukkit.getPlayer(id);
			if (p != null) {
				p.getInventory().addItem(new ItemStack(Material.valueOf(cg.getString("BOW_TRACKER_MATERIAL").toUpperCase()), 1));
				p.setCompassTarget(loc);
			}
		}
	}

	public void reset() {
		// A copy is iterated because removeFromLists removes from players; online players are
		// restored, offline ones are only taken off the lists.
		for (UUID id : new ArrayList<>(players)) {
			removeFromLists(id);
			Player p = Bukkit.getPlayer(id);
			if (p != null) {
				restore(p);
			}
		}
		// The lists are also cleared outright, which covers any ids not in players.
		murderers.clear();
		detectives.clear();
		accomplices.clear();
		assistants.clear();
		innocents.clear();
		deadPlayers.clear();
		fakeDetectives.clear();
		heroes.clear();
		stats.clear();
		inventories.clear();
		modes.clear();
		// Stops the gold task started by startGame; null means none was scheduled.
		if (goldDrop != null) {
			goldDrop.cancel();
			goldDrop = null;
		}
		// Every bow left by a dead detective goes, with its stand.
		DeathManager death = AlleNor.getDeathManager();
		// Each helper is marked unavailable, so its stand's task removes the stand on its next
		// tick. The loop runs until DeathManager reports no entry for this arena's name.
		while (death.exist(name)) {
			death.getHelper(name).setAvaliable(false);
			death.removeByArena(name);
		}
		for (Location loc : goldenLocation) {
			AlleNor.getDropManager().clear(loc);
		}
		if (mysterypotions != null) {
			AlleNor.getDropManager().clear(mysterypotions);
		}
		// Puts the game length back on the clock and reopens the arena to add and randomJoin.
		clock();
		setState(ArenaState.WAITING);
		setTimeState(TimeState.WAITING);
	}

	/** Sets the clock to the game length kept in arenas.yml. */
	private void clock() {
		// Read on every call, so a length changed in arenas.yml takes effect at the next start or
		// reset; a missing key reads as 0.
		FileConfiguration arenas = AlleNorConfigManager.getInstance().getArenas();
		setMinutes(arenas.getInt("arenas." + name + ".minutes"));
		setSeconds(arenas.getInt("arenas." + name + ".seconds"));
	}

	/**
	 * False before startGame and after the player leaves or the arena resets.
	 */
	public boolean existStat(UUID id) {
		return stats.containsKey(id);
	}

	/**
	 * Returns null for a player without stats.
	 */
	public Stat getStat(UUID id) {
		return stats.get(id);
	}

	public boolean isMurderer(UUID id) {
		return murderers.contains(id);
	}

	public boolean isDetective(UUID id) {
		return detectives.contains(id);
	}

	public boolean isAccomplice(UUID id) {
		return accomplices.contains(id);
	}

	public boolean isAssistant(UUID id) {
		return assistants.contains(id);
	}

	public boolean isInnocent(UUID id) {
		return innocents.contains(id);
	}

	public boolean isDead(UUID id) {
		return deadPlayers.contains(id);
	}

	public boolean isFakeDetective(UUID id) {
		return fakeDetectives.contains(id);
	}

	/**
	 * Both getters return the live players list rather than a copy, so changes made by callers act
	 * on the arena itself.
	 */
	public List<UUID> getPlayers() {
		return players;
	}

	public List<UUID> getPlayersInGame() {
		return players;
	}

	public List<UUID> getMurderers() {
		return murderers;
	}

	public List<UUID> getDetectives() {
		return detectives;
	}

	public List<UUID> getAccomplices() {
		return accomplices;
	}

	public List<UUID> getAssistants() {
		return assistants;
	}

	public List<UUID> getInnocents() {
		return innocents;
	}

	public List<UUID> getDeadPlayers() {
		return deadPlayers;
	}

	public List<UUID> getFakeDetectives() {
		return fakeDetectives;
	}

	/**
	 * Live list; names added to it appear in the end-of-match announcement.
	 */
	public List<String> getHeroes() {
		return heroes;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public int getRequiredPlayers() {
		return requiredPlayers;
	}

	public void setRequiredPlayers(int requiredPlayers) {
		this.requiredPlayers = requiredPlayers;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	/**
	 * add and randomJoin check this on each join; lowering it does not remove players already in.
	 */
	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public int getMaxMurderers() {
		return maxMurderers;
	}

	public void setMaxMurderers(int maxMurderers) {
		this.maxMurderers = maxMurderers;
	}

	public int getMaxDetectives() {
		return maxDetectives;
	}

	public void setMaxDetectives(int maxDetectives) {
		this.maxDetectives = maxDetectives;
	}

	public int getMaxAccomplices() {
		return maxAccomplices;
	}

	public void setMaxAccomplices(int maxAccomplices) {
		this.maxAccomplices = maxAccomplices;
	}

	public int getMaxAssistants() {
		return maxAssistants;
	}

	public void setMaxAssistants(int maxAssistants) {
		this.maxAssistants = maxAssistants;
	}

	public int getWaitTimer() {
		return waitTimer;
	}

	/**
	 * Takes effect from the next lobby countdown on.
	 */
	public void setWaitTimer(int waitTimer) {
		this.waitTimer = waitTimer;
	}

	public List<Location> getSpawnLocation() {
		return spawnLocation;
	}

	public List<Location> getGoldenLocation() {
		return goldenLocation;
	}

	public Location getLobby() {
		return lobby;
	}

	public void setLobby(Location lobby) {
		this.lobby = lobby;
	}

	public Location getMainLobby() {
		return mainLobby;
	}

	public void setMainLobby(Location mainLobby) {
		this.mainLobby = mainLobby;
	}

	public Location getSpectator() {
		return spectator;
	}

	public void setSpectator(Location spectator) {
		this.spectator = spectator;
	}

	public Location getCorpse() {
		return corpse;
	}

	public void setCorpse(Location corpse) {
		this.corpse = corpse;
	}

	public Location getMysterypotions() {
		return mysterypotions;
	}

	public void setMysterypotions(Location mysterypotions) {
		this.mysterypotions = mysterypotions;
	}

	public ArenaState getState() {
		return state;
	}

	/**
	 * Plain setter with no side effects; the clock's timeState is set separately.
	 */
	public void setState(ArenaState state) {
		this.state = state;
	}

	public TimeState getTimeState() {
		return timeState;
	}

	public void setTimeState(TimeState timeState) {
		this.timeState = timeState;
	}

}
