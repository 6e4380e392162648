/*
 * Loads a per-language YAML message file from the plugin's data folder, with the same-named
 * resource bundled in the plugin jar underneath it as defaults. setUpLangManager must run first,
 * because the chosen language name builds both the file name and the resource name.
 * registerMessages then writes the file from the defaults if it is absent. Messages load lazily on
 * the first getMessages call. The constructor stores itself in a static field so other classes
 * reach it through getInstance.
 */
package epic.langmanager;

import epic.main.AlleNor;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LangManager {
	
	private AlleNor plugin = AlleNor.getPlugin(AlleNor.class);
	
	/**
	 * Overwritten by every construction, so getInstance returns the newest manager, or null before
	 * any is built.
	 */
	private static LangManager instance;
	
	private File messagesFILE = null;
	
	private FileConfiguration messages = null;
	
	private String langName;

	public LangManager() {
		instance = this;
	}
	
	/**
	 * Each of ES, EN and BR uses its own name, and any other value falls back to the EN name;
	 * until this runs langName is null and the file resolves to "null.yml".
	 */
	public void setUpLangManager(Lang lang) {
		switch(lang) {
		case ES:
			this.langName = Lang.ES.getName();
			break;
		case EN:
			this.langName = Lang.EN.getName();
			break;
		case BR:
			this.langName = Lang.BR.getName();
			break;
		default:
			this.langName = Lang.EN.getName();
			break;
	}
	}
	
	public static LangManager getInstance() {
		return instance;
	}
	
	public FileConfiguration getMessages() {
		if(this.messages == null) {
			reloadMessages();
		}
		return this.messages;		
	}
	
	public void reloadMessages() {
		
		// The path is built only on the first load, so later reloads keep the handle that
		// registerMessages or an earlier load set.
		if(this.messages == null) {
			this.messagesFILE = new File(plugin.getDataFolder(), this.langName + ".yml");				
		}
		
		// Replaces the cached configuration, so unsaved in-memory edits are lost on reload.
		this.messages = YamlConfiguration.loadConfiguration(this.messagesFILE);
		
		Reader read;
		try {
			read = new InputStreamReader(plugin.getResource(this.langName + ".yml"), "UTF8");
			if(read != null) {
				
				YamlConfiguration defconfig = YamlConfiguration.loadConfiguration(read);
				// Defaults answer lookups for keys the file on disk lacks.
				this.messages.setDefaults(defconfig);
			}
		} catch (UnsupportedEncodingException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "Invalid Configuration Exception in messages.yml");
			e.printStackTrace();
		}
	}
	
	public void saveMessages() {
		
		try {
			this.messages.save(this.messagesFILE);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "Could not save messages.yml");
			e.printStackTrace();
		}
		
	}
	
	public void registerMessages() {
		
		this.messagesFILE = new File(plugin.getDataFolder(), this.langName + ".yml");
		
		if(!messagesFILE.exists()) {
			// With copyDefaults on, saving writes every bundled default key, so the new file
			// starts as a copy of the resource.
			getMessages().options().copyDefaults(true);
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "The File messages does not exits, creating file");
			saveMessages();
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "Messages Succefully Loaded");
		}
		
	}
	
	public File getMessagesFile() {
		return this.messagesFILE;
	}
	
}
