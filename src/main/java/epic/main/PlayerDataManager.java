/*
 * Keeps per-player counters and an achievement list, keyed by the player's UUID string. The
 * counters are money, kills, deaths, wins, losses, the several pass counts, GM1, GM2, ArrowExtra
 * and SnowBall. Every counter getter and changer picks its store on each call: when AlleNor
 * reports MySQL active it delegates to static PlayerStorageManager methods, otherwise it reads or
 * writes the UUID-named section of the shared FileConfiguration and saves at once. Changers read
 * the current value through the matching getter, add or subtract, and write the result back.
 * Achievements are read and written only in the file data, whichever store is active.
 */
package epic.main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * An instance addresses one UUID at a time, set by the constructor or by getData, while the file
 * data it reads is shared by all instances.
 */
public class PlayerDataManager {
	/**
	 * The player every instance method works on; set by the UUID constructor, replaced by getData,
	 * and left null by the no-argument constructor until getData is called.
	 */
	UUID id;
	/**
	 * Captured once, when the class is first initialised, from the config manager singleton, so
	 * all instances read and write this same object.
	 */
	static  FileConfiguration data = AlleNorConfigManager.getInstance().getPlayerData();
	File playerdatafile = AlleNorConfigManager.getInstance().getPlayerDataFile();
	
	/**
	 * Binds no player and touches no data; getData must be called before any accessor.
	 */
	public PlayerDataManager(){
	}
	
	/**
	 * When the player data file does not exist, only id is stored. With the file present, the
	 * store is chosen by the config key Mysql.Enabled rather than by isMySQLActive, which the
	 * other methods use.
	 */
	public PlayerDataManager(UUID id){
		this.id = id;
		if (AlleNorConfigManager.getInstance().getPlayerDataFile().exists()){
			if (!AlleNor.getInstance().getConfig().getBoolean("Mysql.Enabled")){
				// In file mode a missing section is created and filled with defaults, while an
				// existing section is left exactly as it is.
				ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
				if(playerdata == null){
						createPlayerData();
					 	addDefaults(id);
				}
			}else{
				// In MySQL mode the row work is left to PlayerStorageManager and the file data is
				// not touched.
				PlayerStorageManager.playerInsertInTable(id);
			}
		}
	}
	
	/**
	 * Writes 0 under every counter key the getters read, plus the UUID as a string, then saves. It
	 * uses the id argument rather than the field, so it can fill the section of any player, as
	 * addAchievement and checkAchievement do for the bound id.
	 */
	public void addDefaults(UUID id){
		data.createSection(String.valueOf(id));
		ConfigurationSection sec = data.getConfigurationSection(String.valueOf(id));
		sec.set("Money", 0);
		sec.set("Kills", 0);
		sec.set("Deaths",0);
		sec.set("Wins",0);
		sec.set("Losses",0);
		sec.set("DetectivePass",0);
		sec.set("MurdererPass",0);
		sec.set("AssistantPass",0);
		sec.set("AccomplicePass",0);
		sec.set("FakeDetectivePass",0);
		sec.set("GM1",0);
		sec.set("GM2",0);
		sec.set("ArrowExtra",0);
		sec.set("SnowBall",0);
		sec.set("Achievements", new ArrayList<String>());
		sec.set("UUID",String.valueOf(id));
		// The list read back is written back with set below, so the added NONULL entry reaches the
		// section, and a fresh player starts with exactly one achievement entry.
		List<String> achievements = sec.getStringList("Achievements");
		achievements.add("NONULL");
		sec.set("Achievements",achievements);
		SaveData();
	}
	
	
	/**
	 * Creates only the empty section for the bound id; the keys are supplied by addDefaults.
	 */
	public void createPlayerData(){
		data.createSection(String.valueOf(id));
	}
	
	
	/**
	 * Each file-mode changer calls this after its single write, so every change costs one save
	 * call through AlleNorConfigManager.
	 */
	public void SaveData(){
		AlleNorConfigManager.getInstance().savePlayerData();
	}
	
	/**
	 * Returns the raw file section for the bound id, or null when none exists; it reflects file
	 * data only, even in MySQL mode.
	 */
	public ConfigurationSection getPlayerData(){
		ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
		return playerdata;
	}
	
	/**
	 * Rebinds this same instance to another player and returns it for chaining, as in
	 * getData(a).getMoney(). Unlike the UUID constructor it creates no section or row, so
	 * file-mode getters then depend on the section already existing.
	 */
	public PlayerDataManager getData(UUID id){
		this.id = id;
		return this;
	}
	
	/**
	 * In file mode getInt yields 0 when the Money key is absent, but a missing section leaves
	 * playerdata null and the getInt call throws NullPointerException.
	 */
	public int getMoney(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getMoney(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("Money");
		}
		return value;
	}
	
	/**
	 * In file mode the stored total is getMoney() plus amount, so Money 10 with amount 5 stores
	 * and saves 15. A negative amount lowers the total.
	 */
	public void giveMoney(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addMoney(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("Money",getMoney() + amount);
			SaveData();
		}
	}
	
	/**
	 * File mode applies no lower bound: Money 3 with amount 5 stores -2.
	 */
	public void takeMoney(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeMoney(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("Money",getMoney() - amount);
			SaveData();
		}
	}
	
	/**
	 * Reads the Kills key in file mode, or PlayerStorageManager.getKills in MySQL mode.
	 */
	public int getKills(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getKills(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("Kills");
		}
		return value;
	}
	
	public void addKills(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addKills(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("Kills",getKills() + amount);
			SaveData();
		}
	}
	
	/**
	 * True once the current total reaches the threshold: with 5 kills, checkKills(5) is true and
	 * checkKills(6) is false. Each check calls its getter once, so in MySQL mode that is one
	 * PlayerStorageManager call.
	 */
	public boolean checkKills(int amount){
		if (getKills() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Uses the same >= rule; takeMoney itself does not stop the total going below zero.
	 */
	public boolean checkMoney(int amount){
		if (getMoney() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkWins(int amount){
		if (getWins() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkDeaths(int amount){
		if (getDeaths() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkLosses(int amount){
		if (getLosses() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Like the other check methods, amount 0 gives true for any stored count of zero or more, and
	 * false only for a negative count.
	 */
	public boolean checkDetectives(int amount){
		if (getDetectivePass() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkMurderers(int amount){
		if (getMurdererPass() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkAccomplice(int amount){
		if (getAccomplicePass() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkAssistant(int amount){
		if (getAssistantPass() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkFakeDetective(int amount){
		if (getFakeDetectivePass() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkArrowExtra(int amount){
		if (getArrowExtra() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Compares against the GM1 counter through getGoldMultiplierOne.
	 */
	public boolean checkGoldMultiplierOne(int amount){
		if (getGoldMultiplierOne() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkGoldMultiplierTwo(int amount){
		if (getGoldMultiplierTwo() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean checkSnowBalls(int amount){
		if (getSnowBalls() >= amount){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Reads the Deaths key in file mode; a missing key gives 0.
	 */
	public int getDeaths(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getDeaths(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("Deaths");
		}
		return value;
	}
	
	/**
	 * Kills, Deaths, Wins and Losses have no take method, so lowering one of them means passing a
	 * negative amount to its add method.
	 */
	public void addDeaths(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addDeaths(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("Deaths",getDeaths() + amount);
			SaveData();
		}
	}
	
	/**
	 * Reads the Wins key in file mode, or PlayerStorageManager.getWins in MySQL mode.
	 */
	public int getWins(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getWins(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("Wins");
		}
		return value;
	}
	
	public void addWins(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addWins(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("Wins",getWins() + amount);
			SaveData();
		}
	}
	
	/**
	 * Reads the Losses key in file mode, or PlayerStorageManager.getLosses in MySQL mode.
	 */
	public int getLosses(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getLosses(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("Losses");
		}
		return value;
	}
	
	public void addLosses(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addLosses(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("Losses",getLosses() + amount);
			SaveData();
		}
	}
	
	/**
	 * DetectivePass is the key read here and written by addDetectivePass and takeDetectivePass.
	 */
	public int getDetectivePass(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getDetectivePass(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("DetectivePass");
		}
		return value;
	}
	
	public void addDetectivePass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addDetectivePass(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("DetectivePass",getDetectivePass() + amount);
			SaveData();
		}
	}
	
	/**
	 * File mode stores getDetectivePass() minus amount, so 2 passes minus 1 stores 1, and 0 minus
	 * 1 stores -1.
	 */
	public void takeDetectivePass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeDetectivePass(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("DetectivePass",getDetectivePass() - amount);
			SaveData();
		}
	}
	
	/**
	 * Reads the MurdererPass key, the same key addMurdererPass and takeMurdererPass update.
	 */
	public int getMurdererPass(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getMurdererPass(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("MurdererPass");
		}
		return value;
	}
	
	public void addMurdererPass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addMurdererPass(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("MurdererPass",getMurdererPass() + amount);
			SaveData();
		}
	}
	
	/**
	 * Subtracts from MurdererPass, the counter that addMurdererPass increases.
	 */
	public void takeMurdererPass(int amount){
		// MySQL mode leaves the subtraction to PlayerStorageManager; file mode writes the
		// difference and saves it.
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeMurdererPass(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("MurdererPass",getMurdererPass() - amount);
			SaveData();
		}
	}
	
	/**
	 * Reads the AccomplicePass key in file mode.
	 */
	public int getAccomplicePass(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getAccomplicePass(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("AccomplicePass");
		}
		return value;
	}
	
	public void addAccomplicePass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addAccomplicePass(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("AccomplicePass",getAccomplicePass() + amount);
			SaveData();
		}
	}
	
	/**
	 * File mode subtracts from AccomplicePass with no floor, as the other take methods do.
	 */
	public void takeAccomplicePass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeAccomplicePass(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("AccomplicePass",getAccomplicePass() - amount);
			SaveData();
		}
	}
	
	/**
	 * Reads the AssistantPass key in file mode.
	 */
	public int getAssistantPass(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getAssistantPass(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("AssistantPass");
		}
		return value;
	}
	
	public void addAssistantPass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addAssistantPass(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("AssistantPass",getAssistantPass() + amount);
			SaveData();
		}
	}
	
	public void takeAssistantPass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeAssistantPass(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("AssistantPass",getAssistantPass() - amount);
			SaveData();
		}
	}
	
	/**
	 * The PlayerStorageManager methods here drop the Pass suffix (getFakeDetective,
	 * addFakeDetective, takeFakeDetective), while the file key keeps it as FakeDetectivePass.
	 */
	public int getFakeDetectivePass(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getFakeDetective(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("FakeDetectivePass");
		}
		return value;
	}
	
	public void addFakeDetectivePass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addFakeDetective(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("FakeDetectivePass",getFakeDetectivePass() + amount);
			SaveData();
		}
	}
	
	public void takeFakeDetectivePass(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeFakeDetective(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("FakeDetectivePass",getFakeDetectivePass() - amount);
			SaveData();
		}
	}
	
	/**
	 * Gold multiplier one lives under the short key GM1 and is reached in MySQL mode through
	 * getGM1, addGM1 and takeGM1.
	 */
	public int getGoldMultiplierOne(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getGM1(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("GM1");
		}
		return value;
	}
	
	public void addGoldMultiplierOne(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addGM1(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("GM1",getGoldMultiplierOne() + amount);
			SaveData();
		}
	}
	
	public void takeGoldMultiplierOne(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeGM1(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("GM1",getGoldMultiplierOne() - amount);
			SaveData();
		}
	}
	
	/**
	 * Gold multiplier two lives under GM2 and is reached in MySQL mode through getGM2, addGM2 and
	 * takeGM2.
	 */
	public int getGoldMultiplierTwo(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getGM2(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("GM2");
		}
		return value;
	}
	
	public void addGoldMultiplierTwo(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addGM2(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("GM2",getGoldMultiplierTwo() + amount);
			SaveData();
		}
	}
	
	public void takeGoldMultiplierTwo(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeGM2(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("GM2",getGoldMultiplierTwo() - amount);
			SaveData();
		}
	}
	
	/**
	 * Uses the file key ArrowExtra, while the MySQL side goes through getArrows, addArrows and
	 * takeArrows.
	 */
	public int getArrowExtra(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getArrows(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("ArrowExtra");
		}
		return value;
	}
	
	public void addArrowExtra(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addArrows(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("ArrowExtra",getArrowExtra() + amount);
			SaveData();
		}
	}
	
	public void takeArrowExtra(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeArrows(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("ArrowExtra",getArrowExtra() - amount);
			SaveData();
		}
	}
	
	/**
	 * The file key is the singular SnowBall although the getter is plural; addSnowBall and
	 * takeSnowBall use the same key.
	 */
	public int getSnowBalls(){
		int value = 0;
		if (AlleNor.getInstance().isMySQLActive()){
			value = PlayerStorageManager.getSnowballs(id);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			value = playerdata.getInt("SnowBall");
		}
		return value;
	}
	
	public void addSnowBall(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.addSnowBalls(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("SnowBall",getSnowBalls() + amount);
			SaveData();
		}
	}
	
	public void takeSnowBall(int amount){
		if (AlleNor.getInstance().isMySQLActive()){
			PlayerStorageManager.takeSnowBalls(id,amount);
		}else{
			ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
			playerdata.set("SnowBall",getSnowBalls() - amount);
			SaveData();
		}
	}
	
	/**
	 * Achievements always live in the shared file data, even when MySQL is active. Returns true
	 * only when the name was newly added and saved. Returns false for a name already in the list.
	 */
	public boolean addAchievement(String achievement){
		ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
		if (playerdata != null){
			// The list is changed locally and then stored with set, so the added name only reaches
			// the section through that set call.
			List<String> achievementList = playerdata.getStringList("Achievements");
			// Duplicates are found by exact string equality, so names that differ only in case are
			// kept as separate entries.
			if (achievementList.contains(achievement) == true){
				return false;
			}else{
				achievementList.add(achievement);
				playerdata.set("Achievements", achievementList);
				SaveData();
				return true;
			}
		}else{
			// When no section exists for this id, one is made with the defaults and the requested
			// achievement is recorded in it.
			addDefaults(id);
			// This fresh list already holds NONULL from addDefaults, so adding FirstWin leaves
			// [NONULL, FirstWin].
			ConfigurationSection sec = data.getConfigurationSection(id.toString());
			List<String> achievements = sec.getStringList("Achievements");
			achievements.add(achievement);
			sec.set("Achievements",achievements);
			// This second save is needed because addDefaults saved before the achievement was
			// added.
			SaveData();
			return true;
		}

	}
	
	/**
	 * Reads the file data regardless of storage mode. A missing section is created with the
	 * defaults and saved, and the answer is false.
	 */
	public boolean checkAchievement(String achievement){
		ConfigurationSection playerdata = data.getConfigurationSection(String.valueOf(id));
		if(playerdata != null){
			List<String> achievementList = playerdata.getStringList("Achievements");
			// Every list created by addDefaults holds NONULL, so checkAchievement("NONULL") is
			// true for any player whose section came from addDefaults.
			if (achievementList.contains(achievement)){
				return true;
			}
		}else{
			// Called only for its side effect; the method still returns false here, even for the
			// NONULL entry just written.
			addDefaults(id);
		}
		return false;
	}
	
	/**
	 * Returns the currently bound player, which getData may have replaced since construction; it
	 * is null after the no-argument constructor until getData runs.
	 */
	public UUID getId(){
		return id;
	}
	
}
