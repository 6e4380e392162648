/*
 * Keeps five YAML files in the plugin's data folder: arenas, achievements, mystery potions, player
 * data and leader heads. Each file gets the same four steps. A getter loads the file lazily when
 * its cached configuration is null. A reload re-reads the file from disk and layers the same-named
 * resource from the plugin jar under it as defaults. A save writes the cached configuration back.
 * A register builds the path and creates the file from defaults when it is missing. Messages are
 * not stored here and are passed on to the LangManager singleton. The constructor publishes the
 * instance for getInstance.
 */
package epic.main;

import epic.langmanager.LangManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class AlleNorConfigManager {
	
	/**
	 * Resolved through Bukkit's plugin lookup when the manager is built; it supplies the data
	 * folder and the bundled resources.
	 */
	private AlleNor plugin = AlleNor.getPlugin(AlleNor.class);
	
	/**
	 * Set by each construction, so the last manager built wins, and getInstance returns null
	 * before the first.
	 */
	private static AlleNorConfigManager instance;
	
	/**
	 * These handles stay null until a register call or a first reload sets them, and the save
	 * methods write to whatever they hold.
	 */
	private File arenasFILE = null;
	private File achievementsFILE = null;
	private File misterypotionsFILE = null;
	private File playerdataFILE = null;
	private File leaderheadsFILE = null;
	
	/**
	 * A null value marks a configuration as not yet loaded; the getters test for it to trigger the
	 * lazy load.
	 */
	private FileConfiguration arenas = null;
	private FileConfiguration achievements = null;
	private FileConfiguration misterypotions = null;
	private FileConfiguration playerdata = null;
	private FileConfiguration leaderheads = null;

	public AlleNorConfigManager() {
		instance = this;
	}
	
	public static AlleNorConfigManager getInstance() {
		return instance;
	}
	
	public FileConfiguration getArenas() {
		if(this.arenas == null) {
			reloadArenas();
		}
		return this.arenas;		
	}
	
	public void reloadArenas() {
		
		// The path is built only when nothing is loaded yet, so a reload after registerArenas
		// keeps that handle.
		if(this.arenas == null) {
			this.arenasFILE = new File(plugin.getDataFolder(), "arenas.yml");			
		}
		
		// Re-reading replaces the cached object, which discards any unsaved in-memory changes to
		// arenas.
		this.arenas = YamlConfiguration.loadConfiguration(this.arenasFILE);
		
		Reader read;
		try {
			// The bundled arenas.yml is read as UTF-8 and becomes the defaults layer.
			read = new InputStreamReader(plugin.getResource("arenas.yml"), "UTF8");
			if(read != null) {
				
				YamlConfiguration defconfig = YamlConfiguration.loadConfiguration(read);
				// Defaults fill in any key missing from the file on disk when a value is read.
				this.arenas.setDefaults(defconfig);
			}
		} catch (UnsupportedEncodingException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Invalid Configuration Exception in arenas.yml");
			e.printStackTrace();
		}
	}
	
	public void saveArenas() {
		
		try {
			// Writes the current values, plus the defaults when copyDefaults is on, over the file
			// on disk.
			this.arenas.save(this.arenasFILE);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Could not save arenas.yml");
			e.printStackTrace();
		}
		
	}
	
	public void registerArenas() {
		
		// Always rebuilds the path first, so a later reload or save targets this file.
		this.arenasFILE = new File(plugin.getDataFolder(), "arenas.yml");
		
		if(!arenasFILE.exists()) {
			// On a first run there is no file yet, so the loaded config is empty; copying defaults
			// makes the saved file a full copy of the bundled resource.
			getArenas().options().copyDefaults(true);
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "The File arenas does not exits, creating file");
			saveArenas();
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Arenas Succefully Loaded");
		}
		
	}
	
	public File getArenasFile() {
		return this.arenasFILE;
	}
	
	public FileConfiguration getAchievements() {
		if(this.achievements == null) {
			reloadAchievements();
		}
		return this.achievements;		
	}
	
	public void reloadAchievements() {
		
		if(this.achievements == null) {
			this.achievementsFILE = new File(plugin.getDataFolder(), "achievements.yml");			
		}
		
		// Same lazy pattern as arenas: the file handle is set only on the first load, then the
		// file is re-read.
		this.achievements = YamlConfiguration.loadConfiguration(this.achievementsFILE);
		
		Reader read;
		try {
			read = new InputStreamReader(plugin.getResource("achievements.yml"), "UTF8");
			if(read != null) {
				
				YamlConfiguration defconfig = YamlConfiguration.loadConfiguration(read);
				this.achievements.setDefaults(defconfig);
			}
		} catch (UnsupportedEncodingException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Invalid Configuration Exception in achievements.yml");
			e.printStackTrace();
		}
	}
	
	public void saveAchievements() {
		
		try {
			this.achievements.save(this.achievementsFILE);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Could not save achievements.yml");
			e.printStackTrace();
		}
		
	}
	
	public void registerAchievements() {
		
		this.achievementsFILE = new File(plugin.getDataFolder(), "achievements.yml");
		
		if(!achievementsFILE.exists()) {
			// A missing achievements file is created from the bundled defaults, as with arenas.
			getAchievements().options().copyDefaults(true);
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "The File achievements does not exits, creating file");
			saveAchievements();
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Achievements Succefully Loaded");
		}
		
	}
	
	public File getAchievementsFile() {
		return this.achievementsFILE;
	}
	
	/**
	 * Reads from the LangManager singleton, so LangManager must be constructed and set up before
	 * this is called.
	 */
	public FileConfiguration getMessages() {
		return LangManager.getInstance().getMessages();
	}
	
	public FileConfiguration getMisteryPotions() {
		if(this.misterypotions == null) {
			reloadMisteryPotions();
		}
		return this.misterypotions;		
	}
	
	public void reloadMisteryPotions() {
		
		if(this.misterypotions == null) {
			// The file on disk and the bundled resource are both named mysterypotions.yml,
			// matching the register method.
			this.misterypotionsFILE = new File(plugin.getDataFolder(), "mysterypotions.yml");				
		}
		
		this.misterypotions = YamlConfiguration.loadConfiguration(this.misterypotionsFILE);
		
		Reader read;
		try {
			read = new InputStreamReader(plugin.getResource("mysterypotions.yml"), "UTF8");
			if(read != null) {
				
				YamlConfiguration defconfig = YamlConfiguration.loadConfiguration(read);
				this.misterypotions.setDefaults(defconfig);
			}
		} catch (UnsupportedEncodingException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Invalid Configuration Exception in mysterypotions.yml");
			e.printStackTrace();
		}
	}
	
	public void saveMisteryPotions() {
		
		try {
			this.misterypotions.save(this.misterypotionsFILE);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Could not save mysterypotions.yml");
			e.printStackTrace();
		}
		
	}
	
	public void registerMisteryPotions() {
		
		this.misterypotionsFILE = new File(plugin.getDataFolder(), "mysterypotions.yml");
		
		if(!misterypotionsFILE.exists()) {
			// Copying defaults writes the bundled potion entries into the newly created file.
			getMisteryPotions().options().copyDefaults(true);
			Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "The File mysterypotions does not exits, creating file");
			saveMisteryPotions();
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Mystery Potions Succefully Loaded");
		}
		
	}
	
	public File getMisteryPotionsFile() {
		return this.misterypotionsFILE;
	}
	
	public FileConfiguration getPlayerData() {
		if(this.playerdata == null) {
			reloadPlayerData();
		}
		return this.playerdata;		
	}
	
	public void reloadPlayerData() {
		
		if(this.playerdata == null) {
			this.playerdataFILE = new File(plugin.getDataFolder(), "data.yml");				
		}
		
		// Player data follows the same reload steps, with data.yml as both the disk file and the
		// resource name.
		this.playerdata = YamlConfiguration.loadConfiguration(this.playerdataFILE);
		
		Reader read;
		try {
			read = new InputStreamReader(plugin.getResource("data.yml"), "UTF8");
			if(read != null) {
				
				YamlConfiguration defconfig = YamlConfiguration.loadConfiguration(read);
				this.playerdata.setDefaults(defconfig);
			}
		} catch (UnsupportedEncodingException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Invalid Configuration Exception in data.yml");
			e.printStackTrace();
		}
	}
	
	public void savePlayerData() {
		
		try {
			this.playerdata.save(this.playerdataFILE);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Could not save data.yml");
			e.printStackTrace();
		}
		
	}
	
	public void registerPlayerData() {
		
		this.playerdataFILE = new File(plugin.getDataFolder(), "data.yml");
		
		if(!playerdataFILE.exists()) {
			// Unlike the other files, defaults are not copied, so the new data.yml is saved with
			// nothing in it; the bundled defaults still answer reads through the defaults layer.
			getPlayerData().options().copyDefaults(false);
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "The File data does not exits, creating file");
			savePlayerData();
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Player Data Succefully Loaded");
		}
		
	}
	
	public File getPlayerDataFile() {
		return this.playerdataFILE;
	}
	
	public FileConfiguration getLeaderHeads() {
		if(this.leaderheads == null) {
			reloadLeaderHeads();
		}
		return this.leaderheads;		
	}
	
	public void reloadLeaderHeads() {
		
		if(this.leaderheads == null) {
			this.leaderheadsFILE = new File(plugin.getDataFolder(), "leaderheads.yml");				
		}
		
		// Leader heads follow the same reload steps, using leaderheads.yml.
		this.leaderheads = YamlConfiguration.loadConfiguration(this.leaderheadsFILE);
		
		Reader read;
		try {
			read = new InputStreamReader(plugin.getResource("leaderheads.yml"), "UTF8");
			if(read != null) {
				
				YamlConfiguration defconfig = YamlConfiguration.loadConfiguration(read);
				this.leaderheads.setDefaults(defconfig);
			}
		} catch (UnsupportedEncodingException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Invalid Configuration Exception in leaderheads.yml");
			e.printStackTrace();
		}
	}
	
	public void saveLeaderHeads() {
		
		try {
			this.leaderheads.save(this.leaderheadsFILE);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Could not save leaderheads.yml");
			e.printStackTrace();
		}
		
	}
	
	public void registerLeaderHeads() {
		
		this.leaderheadsFILE = new File(plugin.getDataFolder(), "leaderheads.yml");
		
		if(!leaderheadsFILE.exists()) {
			// Copies the bundled defaults into a newly created leaderheads.yml, as with arenas.
			getLeaderHeads().options().copyDefaults(true);
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "The File leaderheads does not exits, creating file");
			saveLeaderHeads();
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "LeaderHeads Succefully Loaded");
		}
		
	}
	
	/**
	 * Returns null until registerLeaderHeads or a first load has set the handle.
	 */
	public File getLeaderHeadsFile() {
		return this.leaderheadsFILE;
	}
	
}
