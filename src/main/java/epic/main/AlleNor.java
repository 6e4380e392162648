/*
 * Starts up a Bukkit plugin. On enable it picks a server-version adapter and opens a BungeeCord
 * channel if enabled. It then copies the default config, sets up the language, builds each manager
 * and connects MySQL if enabled. Finally it loads saved data, starts two repeating tasks and
 * registers listeners, permissions and commands. The managers are instance fields behind static
 * getters that read the static instance, so they stay null until onEnable assigns them. Per-player
 * scoreboards and player data live in two static UUID-keyed maps that other code fills through the
 * register methods.
 */
package epic.main;

import arms.BowArm;
import arms.GoldAxe;
import arms.GoldKnife;
import arms.GunArm;
import arms.IronAxe;
import arms.IronKnife;

import commands.arena.ArenaCmd;
import commands.arena.GameCmd;

import epic.langmanager.Lang;
import epic.langmanager.LangManager;

import zendevan.api.EpicBungeecord;
import zendevan.api.ZendeVan;
import zendevan.api.ZendeVan_1_10;
import zendevan.api.ZendeVan_1_11;
import zendevan.api.ZendeVan_1_12;
import zendevan.api.ZendeVan_1_13;
import zendevan.api.ZendeVan_1_13_1;
import zendevan.api.ZendeVan_1_14;
import zendevan.api.ZendeVan_1_15;
import zendevan.api.ZendeVan_1_8;
import zendevan.api.ZendeVan_1_8_3;
import zendevan.api.ZendeVan_1_8_4;
import zendevan.api.ZendeVan_1_9;
import zendevan.api.ZendeVan_1_9_4;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import norlevik.achievements.AchievementManager;

import allenor.corpses.Corpse;
import allenor.countdowns.CountdownManager;
import allenor.countdowns.Countdowns;
import allenor.handlers.ArChat;
import allenor.handlers.ArenaProtection;
import allenor.handlers.BowTracker;
import allenor.handlers.ClickManager;
import allenor.handlers.ConsumePotions;
import allenor.handlers.DamagesHandler;
import allenor.handlers.DeathManager;
import allenor.handlers.DropManager;
import allenor.handlers.FallHandler;
import allenor.handlers.JoinHandler;
import allenor.handlers.MysteryPotions;
import allenor.handlers.NoDrop;
import allenor.handlers.NoTouch;
import allenor.handlers.OnQuit;
import allenor.handlers.PickUpBow;
import allenor.handlers.PickUpGold;
import allenor.handlers.PlayerPickUpGold;
import allenor.handlers.ProtecStands;
import allenor.handlers.Respawns;
import allenor.handlers.noDamages;
import allenor.managers.Arena;
import allenor.managers.ArenaState;
import allenor.managers.CustomChunkGenerator;
import allenor.managers.GameManager;
import allenor.managers.MenuArenaManager;
import allenor.managers.ScoreboardManager;
import allenor.managers.ShopManager;
import allenor.managers.SignInteractions;
import allenor.managers.SignManager;
import allenor.managers.TimeState;
import allenor.managers.leaderboards.Leaderboard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class AlleNor extends JavaPlugin{
	/**
	 * Read when the plugin object is built; Name and Vers below use it in their initializers, so
	 * it must stay declared above them or they would see null.
	 */
	public PluginDescriptionFile pdf = this.getDescription();
	/**
	 * Path of config.yml inside the data folder, set by RegisterConfig; nothing else in this class
	 * reads it.
	 */
	public String RConfig;
	public String Name = ChatColor.DARK_RED + "--[" + ChatColor.RED + this.pdf.getName() + ChatColor.DARK_RED + "]--";
	public String Vers = ChatColor.AQUA + "[" + ChatColor.RED + this.pdf.getVersion() + ChatColor.AQUA + "]";
	public List<String> author = this.pdf.getAuthors();
	/**
	 * Created in onEnable before registerFiles, which calls into it, so those two steps must keep
	 * that order.
	 */
	private AlleNorConfigManager cg;

	//MANAGERS
	private static AlleNor instance;
	private GameManager gm;
	private SignManager sg;
	private MysteryPotions mp;
	private MenuArenaManager am;
	private AchievementManager ach;
	private ShopManager sp;
	/**
	 * Only created when Mysql.Enabled is true, so it is null on servers using file storage.
	 */
	private PlayerStorageManager ps;
	private ZendeVan api;
	/**
	 * Only assigned when the Bungeecord flag is true, so getEpicBungeecord returns null otherwise.
	 */
	private EpicBungeecord cord;
	private CustomChunkGenerator chunk;
	private Leaderboard board;
	private DeathManager deathManager;
	private Corpse corpseManager;
	private DropManager dm;
	private CountdownManager cm;
	Utils util = new Utils();
	/**
	 * Taken from the server when the object is built, and used for every listener and permission
	 * registration below.
	 */
	private PluginManager pm = this.getServer().getPluginManager();

	/**
	 * Static map of one scoreboard per player UUID; onEnable clears it only when the main
	 * scoreboard is turned on.
	 */
	private static HashMap<UUID, ScoreboardManager> scoreboards = new HashMap<>();
	/**
	 * Filled lazily by getPlayerDataManager and cleared in onEnable just before listeners are
	 * registered.
	 */
	private static HashMap<UUID, PlayerDataManager> pdm = new HashMap<>();

	@Override
	public void onEnable() {
		//Setup the plugin based on the version
		setupAPI();
		// An unlisted version has disabled the plugin, so enable stops here.
		if(!isEnabled()) return;
		//in Case the plugin is using bungee
		if(isBungeecordActive()) {
			// Registers the outgoing BungeeCord channel for this plugin before the messenger
			// object is created.
			Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
			cord = new EpicBungeecord();
		}
		//Init the instance var
		instance = this;
		//This is just to add some cool plugin info when booting the server
		Bukkit.getConsoleSender().sendMessage(this.Name);
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------");
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&bVersion:") + this.Vers);
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&cEnabling Plugin and Data"));
		for (String at : this.author) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Author: " + at);
			Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Sample Team all Rights reserved");
		}
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------");
		//Initiate the classes
		cg  = new AlleNorConfigManager();
		// The config copy runs before setUpLang, because setUpLang reads the lang key from it.
		registerFiles();
		RegisterConfig();
		setUpLang();

		// Only constructed here; its timers start later through runCountdowns inside the try
		// block.
		cm = new Countdowns();
		
		gm = new GameManager();
		
		sg = new SignManager();
		mp = new MysteryPotions();
		am = new MenuArenaManager();
		ach = new AchievementManager();
		sp = new ShopManager();
		board = new Leaderboard();
		chunk = new CustomChunkGenerator();
		corpseManager = new Corpse();
		dm = new DropManager();
		deathManager = new DeathManager();
		//if in config there is mysql true it sets up the mysql storage
		if(getConfig().getBoolean("Mysql.Enabled")) {
			ps = new PlayerStorageManager();
			// If the database setup disables the plugin, the check below stops enable before
			// anything is loaded or registered.
			ps.mysqlSetup();
			// Without its database the plugin has been disabled, so enable stops here.
			if(!isEnabled()) return;
		}
		
		
		//if in config there is scoreboards true it activates them
		if(isScoreboardActive()) {
			// Old entries are dropped before the repeating update task starts iterating the map.
			scoreboards.clear();
			runScoreboard();
		}

		// All loaders share one try, so an IOException from any of them skips every later step,
		// including events, permissions and commands, and the plugin is disabled.
		try {
			//Load everything
			gm.loadArenas();
			sg.loadSigns();
			
			mp.loadMysteryPotions();
			ach.loadAchievements();
			sp.loadShop();
			board.loadPlayers();
			sg.loadHeads();
			sg.loadHolograms();
			am.runInventory();
			
			sg.runSigns();
			
			cm.runCountdowns();
			// Started after the arenas are loaded, since each tick walks the game manager's arena
			// map.
			runArenasCountdown();
			
			// Player data is emptied right before the listeners that create it are registered.
			pdm.clear();
			registerEvents();
			// Registers the gold pickup listener that matches the server version.
			setupEvents();
			registerPermissions();
			registerCommands();
		} catch (IOException e) {
			e.printStackTrace();
			// Disabling here leaves the earlier managers built but unloaded.
			Bukkit.getPluginManager().disablePlugin(this);
		}
	}
	
	public void setupEvents() {
		// Same version key as setupAPI: for a Bukkit version of "1.12.2-R0.1-SNAPSHOT", the part
		// before the first dash, "1.12.2", selects the case.
		String version = Bukkit.getBukkitVersion().split("-")[0];
		switch (version) {
		case "1.15.2":
			// Versions 1.11 through 1.15.2 get PickUpGold.
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.15.1":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.15":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.14.4":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.14.3":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.14.2":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.14.1":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.14":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.13.2":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.13.1":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.13":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.12.2":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.12.1":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.12":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.11.2":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.11.1":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.11":
			this.pm.registerEvents(new PickUpGold(), this);
			return;
		case "1.10.2":
			// Versions 1.8 through 1.10.2 get PlayerPickUpGold instead.
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.10":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.9.4":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.9.2":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.9":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.8.8":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.8.7":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.8.6":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.8.4":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.8.3":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		case "1.8":
			this.pm.registerEvents(new PlayerPickUpGold(), this);
			return;
		}
		// The cases list the same versions as setupAPI, so this message matches the one that
		// method prints for the same server.
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&dUnsupported Version " + version));
		Bukkit.getPluginManager().disablePlugin(this);
	}
	
	/**
	 * Picks the version adapter returned by getAPI. 1.13.1 and 1.13.2 share
	 * ZendeVan_1_13_1, 1.8.4 to 1.8.8 share ZendeVan_1_8_4, and 1.9 and 1.9.2
	 * share ZendeVan_1_9. For an unlisted version api stays null and the plugin is
	 * disabled.
	 */
	public void setupAPI() {
		// A server reporting "1.8.8-R0.1-SNAPSHOT" yields "1.8.8" and gets ZendeVan_1_8_4.
		String version = Bukkit.getBukkitVersion().split("-")[0];
		switch (version) {
		case "1.15.2":
			this.api = new ZendeVan_1_15();
			return;
		case "1.15.1":
			this.api = new ZendeVan_1_15();
			return;
		case "1.15":
			this.api = new ZendeVan_1_15();
			return;
		case "1.14.4":
			this.api = new ZendeVan_1_14();
			return;
		case "1.14.3":
			this.api = new ZendeVan_1_14();
			return;
		case "1.14.2":
			this.api = new ZendeVan_1_14();
			return;
		case "1.14.1":
			this.api = new ZendeVan_1_14();
			return;
		case "1.14":
			this.api = new ZendeVan_1_14();
			return;
		case "1.13.2":
			this.api = new ZendeVan_1_13_1();
			return;
		case "1.13.1":
			this.api = new ZendeVan_1_13_1();
			return;
		case "1.13":
			this.api = new ZendeVan_1_13();
			return;
		case "1.12.2":
			this.api = new ZendeVan_1_12();
			return;
		case "1.12.1":
			this.api = new ZendeVan_1_12();
			return;
		case "1.12":
			this.api = new ZendeVan_1_12();
			return;
		case "1.11.2":
			this.api = new ZendeVan_1_11();
			return;
		case "1.11.1":
			this.api = new ZendeVan_1_11();
			return;
		case "1.11":
			this.api = new ZendeVan_1_11();
			return;
		case "1.10.2":
			this.api = new ZendeVan_1_10();
			return;
		case "1.10":
			this.api = new ZendeVan_1_10();
			return;
		case "1.9.4":
			this.api = new ZendeVan_1_9_4();
			return;
		case "1.9.2":
			this.api = new ZendeVan_1_9();
			return;
		case "1.9":
			this.api = new ZendeVan_1_9();
			return;
		case "1.8.8":
			this.api = new ZendeVan_1_8_4();
			return;
		case "1.8.7":
			this.api = new ZendeVan_1_8_4();
			return;
		case "1.8.6":
			this.api = new ZendeVan_1_8_4();
			return;
		case "1.8.4":
			this.api = new ZendeVan_1_8_4();
			return;
		case "1.8.3":
			this.api = new ZendeVan_1_8_3();
			return;
		case "1.8":
			this.api = new ZendeVan_1_8();
			return;
		}
		// Leaves api null before disabling; callers of getAPI would then receive null.
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&dUnsupported Version " + version));
		Bukkit.getPluginManager().disablePlugin(this);
	}
	private void registerCommands() {
		// Both command names must be declared in the plugin description for getCommand to find
		// them.
		this.getCommand("murdermysteryadmin").setExecutor(new ArenaCmd());
		this.getCommand("allenor").setExecutor(new GameCmd());
	}

	@Override
	public void onDisable() {
		//on disable it clears all the arenas and sends the players to the hub when bungee is on
		gm = new GameManager();
		gm.clearAllArenas();
		if(isBungeecordActive()) {
			// A local messenger is built here, so the hub transfer does not depend on the cord
			// field.
			EpicBungeecord cord = new EpicBungeecord();
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(p != null) {
					cord.sendPlayerToHub(p);
				}
			}
		}
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------");
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Plugin has been disabled");
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------");
	}


	//Register all the events
	public void registerEvents() {
		// Each listener is a new object, so the SignManager and MysteryPotions registered here are
		// separate from the sg and mp fields that loaded the data.
		this.pm.registerEvents(new FallHandler(), this);
		this.pm.registerEvents(new JoinHandler(), this);
		this.pm.registerEvents(new GoldKnife(), this);
		this.pm.registerEvents(new DamagesHandler(), this);
		this.pm.registerEvents(new IronKnife(), this);
		this.pm.registerEvents(new IronAxe(),this);
		this.pm.registerEvents(new GoldAxe(),this);
		this.pm.registerEvents(new SignInteractions(), this);
		this.pm.registerEvents(new PickUpBow(), this);
		this.pm.registerEvents(new GunArm(), this);
		this.pm.registerEvents(new SignManager(), this);
		this.pm.registerEvents(new OnQuit(), this);
		this.pm.registerEvents(new NoDrop(), this);
		this.pm.registerEvents(new NoTouch(), this);
		this.pm.registerEvents(new noDamages(),this);
		this.pm.registerEvents(new MysteryPotions(), this);
		this.pm.registerEvents(new ArenaProtection(), this);
		this.pm.registerEvents(new Respawns(), this);
		this.pm.registerEvents(new ProtecStands(), this);
		this.pm.registerEvents(new ConsumePotions(), this);
		this.pm.registerEvents(new BowTracker(), this);
		this.pm.registerEvents(new BowArm(), this);
		this.pm.registerEvents(new ArChat(), this);
		this.pm.registerEvents(new ClickManager(), this);
	}


	//register the default permissions
	public void registerPermissions() {
		// Permissions are created with only a name, so they get Bukkit's default value and no
		// children.
		this.pm.addPermission(new Permission("mm.admin.edit.arena"));
		this.pm.addPermission(new Permission("mm.user.shop"));
		this.pm.addPermission(new Permission("mm.user.menu"));
		this.pm.addPermission(new Permission("mm.user.randomjoin"));
		this.pm.addPermission(new Permission("mm.user.leave"));
		this.pm.addPermission(new Permission("mm.user.join"));
		this.pm.addPermission(new Permission("mm.user.arenas.list"));
		this.pm.addPermission(new Permission("mm.user.help"));
		this.pm.addPermission(new Permission("mm.user.tops"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.Murdererpass"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.accomplicepass"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.assistantpass"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.detectivepass"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.gm1"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.gm2"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.fakedetective"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.arrowextra"));
		this.pm.addPermission(new Permission("mm.user.shop.buy.snowballs"));
		this.pm.addPermission(new Permission("mm.admin.help"));
		this.pm.addPermission(new Permission("mm.admin"));
		this.pm.addPermission(new Permission("mm.user"));
	}
	//All the files being registered
	public void registerFiles() {
		// Relies on cg being built first in onEnable.
		this.cg.registerArenas();
		this.cg.registerAchievements();
		this.cg.registerMisteryPotions();
		this.cg.registerPlayerData();
		this.cg.registerLeaderHeads();
	}
	public static Connection getConnection()
	{
		// Delegates to the static connection kept by PlayerStorageManager; this needs MySQL to be
		// set up.
		return PlayerStorageManager.getConnection();
	}
	public static AlleNor getInstance() {
		return instance;
	}

	public AlleNor() {
		// Sets instance as soon as the plugin object is built, so getInstance works before
		// onEnable, which sets it again.
		instance = this;
	}

	public static GameManager getGameManager() {
		// Like the other static getters, this returns null until onEnable has built the manager.
		return instance.gm;
	}

	public static MenuArenaManager getArenaManager() {
		return instance.am;
	}
	public static ShopManager getShopManager() {
		return instance.sp;
	}
	public static CustomChunkGenerator getChunkGenerator() {
		return instance.chunk;
	}
	public static Corpse getCorpseManager() {
		return instance.corpseManager;
	}
	public static DropManager getDropManager() {
		return instance.dm;
	}
	
	public static CountdownManager getCountdownManager() {
		return instance.cm;
	}

	public void RegisterConfig()
	{

		File config = new File(this.getDataFolder(), "config.yml");
		// Records the path before the existence check, so RConfig is set whether or not the file
		// already exists.
		RConfig = config.getPath();
		if(!config.exists())
		{
			config.getParentFile().mkdirs();
			// Passing false keeps an existing file; the bundled copy is written only when none is
			// present.
			saveResource("config.yml", false);
		}
	}
	public boolean isScoreboardActive() {
		// Reads the MainScoreboard flag, which gates both the map reset and the update task in
		// onEnable.
		return getConfig().getBoolean("MainScoreboard");
	}
	//This method is to start the counting down when an arena is starting or running
	public void runArenasCountdown() {

		// Runs every 20 ticks with no initial delay, so once a second at the normal tick rate. For
		// each arena it reads the time state once, so at most one of the two countdown calls runs
		// per arena per pass.
		new BukkitRunnable() {
			@Override
			public void run() {
				for(Arena arena : getGameManager().getArenas().values()) {
					if(arena != null) {
						TimeState s = arena.getTimeState();
						// The game countdown advances through countdownTime, while the lobby
						// countdown below uses runDown.
						if( s == TimeState.COUNT_DOWN_GAME) {
							arena.countdownTime();
						}
						if(s == TimeState.COUNT_DOWN_LOBBY) {
							arena.runDown();
						}
					}
				}
			}
		}.runTaskTimer(getInstance(), 0, 20);
	}
	//This runnable checks all the scoarboards to update the stats
	private void runScoreboard() {
		new BukkitRunnable() {

			@Override
			public void run() {
				// Iterates the live static map, so entries added or removed by other code change
				// which players the next pass updates.
				for(UUID id : scoreboards.keySet()) {
					// A null key ends the whole pass, not just this entry.
					if(id == null) return;
					// The player is resolved by UUID on every pass rather than being cached.
					if(gm.isInArena(Bukkit.getPlayer(id))) {
						Arena arena = gm.getArenaByPlayer(Bukkit.getPlayer(id));
						ScoreboardManager manager = getScoreboardManager(id);
						// The four arena states pick three update kinds: waiting, starting and
						// game, with RESTARTING reusing the in-game view.
						if(arena.getState().equals(ArenaState.WAITING)) {
							manager.updateWaitingLobby(id);
						}
						if(arena.getState().equals(ArenaState.STARTING)) {
							manager.updateStartingLobby(id);
						}
						if(arena.getState().equals(ArenaState.INGAME)) {
							manager.updateGame(id);
						}
						if(arena.getState().equals(ArenaState.RESTARTING)) {
							manager.updateGame(id);
						}
					}else {
						// Outside an arena, the lobby view is updated only when the player's world
						// name is in the config's Worlds list. A name listed twice triggers two
						// updates in the same pass.
						for(String s : getConfig().getStringList("Worlds")) {
							if(Bukkit.getPlayer(id).getWorld().getName().equals(s)) {
								getScoreboardManager(id).updateLobby(id);
							}
						}
					}
				}
			}
		}.runTaskTimer(getInstance(), 0, 20);
	}
	//returns true if mysql is enabled in the config
	public boolean isMySQLActive(){
		// Same key that onEnable checks before creating the storage manager.
		return getConfig().getBoolean("Mysql.Enabled");
	}
	//returns true if bungeecord is true
	public boolean isBungeecordActive() {
		// Read at enable and again at disable, so changing the flag in between changes whether
		// players are sent to the hub.
		return getConfig().getBoolean("Bungeecord");
	}
	//returns the instance of the version api
	public static ZendeVan getAPI() {return instance.api;}
	//returns the handler that is passing the potions
	public static MysteryPotions getMysteryPotions() {return instance.mp;}
	//returns the cord
	public static EpicBungeecord getEpicBungeecord() {return instance.cord;}
	//returns the leaderboard
	public static Leaderboard getLeaderboard() {return instance.board;}
	//returns the sign manager
	public static SignManager getSignManager() {return instance.sg;}
	//returns the death manager
	public static DeathManager getDeathManager() { return instance.deathManager;}
	//returns the scoreboard
	public ScoreboardManager getScoreboardManager(UUID id) {
		// Returns null for a player with no registered scoreboard.
		return scoreboards.get(id);
	}
	public boolean existsScoreboard(UUID id) {
		return scoreboards.containsKey(id);
	}
	//registers the manager
	public ScoreboardManager registerNewManager(UUID id) {
		// Players already in an arena get a scoreboard bound to that arena; the rest get one
		// without an arena. Either way, any earlier entry for the UUID is replaced.
		if(getGameManager().isInArena(Bukkit.getPlayer(id))) {
			ScoreboardManager s = new ScoreboardManager(getGameManager().getArenaByPlayer(Bukkit.getPlayer(id)), id);
			scoreboards.put(id, s);
			return s;
		}else {
			ScoreboardManager s = new ScoreboardManager(id);
			scoreboards.put(id, s);
			return s;
		}
	}
	public void removeFromBoard(UUID id) {
		if(existsScoreboard(id)) {
			scoreboards.remove(id);
		}
	}
	public HashMap<UUID, ScoreboardManager> getScoreboardManagers() {
		return scoreboards;
	}
	public PlayerDataManager getPlayerDataManager(UUID id) {
		// Never returns null: a missing entry is created and stored on first access.
		if(existData(id)) {
			return pdm.get(id);
		}else {
			return registerNewPlayerData(id);
		}
	}
	public boolean existData(UUID id) {
		return pdm.containsKey(id);
	}
	public PlayerDataManager registerNewPlayerData(UUID id) {
		PlayerDataManager n = new PlayerDataManager(id);
		pdm.put(id, n);
		return n;
	}
	public void removeData(UUID id) {
		pdm.remove(id);
	}
	public void setUpLang() {
		LangManager lm = new LangManager();
		// The lang value is upper-cased and looked up in Lang, so "en" matches a constant named
		// EN. An unknown name makes valueOf throw IllegalArgumentException during enable.
		lm.setUpLangManager(Lang.valueOf(AlleNor.getInstance().getConfig().getString("lang").toUpperCase()));
		lm.registerMessages();
	}
}
