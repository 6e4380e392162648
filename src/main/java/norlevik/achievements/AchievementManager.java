/*
 * Loads achievement definitions from the achievements file into a static map keyed by each entry's
 * name, shared by every AchievementManager instance. loadAchievements clears the map, reads each
 * key under the achievements section, validates its fields, registers the entry and starts a
 * repeating task that runs its completion check for every online player. After a reload, old tasks
 * keep running only until their next run, when they see their entry is gone or replaced and cancel
 * themselves.
 */
package norlevik.achievements;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.util.HashMap;

import com.google.common.base.Enums;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class AchievementManager {

	/**
	 * Keyed by the entry's name value, not its config key, and all loads and lookups go through
	 * this one map.
	 */
	public static HashMap<String, Achievement> achievements = new HashMap<>();
	
	public void registerAchievement(String achievement, String name, String title, String subtitle, int amountToReach, Type type, RewardType rewardtype, int reward, Sound sound) {
		// put replaces any achievement already held under the same name, so of two config entries
		// with equal names the later one wins and the earlier one's timer cancels on its next run.
		achievements.put(name, new Achievement(achievement, name, title, subtitle, amountToReach, type, rewardtype, reward, sound));
	}
	
	public void loadAchievements() {
		// Clearing first means an entry removed from the file disappears, and its old timer stops
		// on its next run.
		achievements.clear();
		if (AlleNorConfigManager.getInstance().getAchievementsFile().exists()) {
			FileConfiguration base = AlleNorConfigManager.getInstance().getAchievements();
			for (String key : base.getConfigurationSection("achievements").getKeys(false)) {
				String name = base.getString("achievements." + key + ".name");
				String title = base.getString("achievements." + key + ".title");
				String subtitle = base.getString("achievements." + key + ".subtitle");
				// getInt yields 0 for a missing key, so an absent amount, reward or time-to-check
				// fails the positive checks below.
				int amountToReach = base.getInt("achievements." + key + ".amount");
				int rewardamount = base.getInt("achievements." + key + ".reward");
				String typeName = base.getString("achievements." + key + ".type");
				// An enum name that does not match reads as null, so only this entry is rejected below.
				Type type = typeName == null ? null : Enums.getIfPresent(Type.class, typeName).orNull();
				String rewardTypeName = base.getString("achievements." + key + ".rewardtype");
				RewardType rewardtype = rewardTypeName == null ? null : Enums.getIfPresent(RewardType.class, rewardTypeName).orNull();
				String soundName = base.getString("achievements." + key + ".sound");
				Sound sound = soundName == null ? null : Enums.getIfPresent(Sound.class, soundName).orNull();
				String achievement = base.getString("achievements." + key + ".achievement");
				int checker = base.getInt("achievements." + key + ".time-to-check");
				// Fields are checked in this order and only the first failure is logged; zero and
				// negative numbers are rejected alike.
				if (name != null) {
					if (achievement != null) {
						if (title != null) {
							if (subtitle != null) {
								if (amountToReach > 0) {
									if (rewardamount > 0) {
										if (type != null) {
											if (rewardtype != null) {
												if (sound != null) {
													if (checker > 0) {
														registerAchievement(achievement, name, title, subtitle, amountToReach, type, rewardtype, rewardamount, sound);
														// Kept so the task can compare by identity and tell
														// this load's object from a later one with the same
														// name.
														final Achievement registered = getAchievement(name);
														Bukkit.getConsoleSender().sendMessage(Utils.chat("&aAchievement " + name + " Succefully Loaded"));
														// periodically checks every online player until the achievement is removed
														new BukkitRunnable() {
															// The task starts with no delay and repeats every 20
															// × time-to-check ticks, so a value of 5 gives a
															// check every 100 ticks, about five seconds at the
															// normal 20 ticks per second.
															public void run() {
																// Runs while this load's achievement is still the
																// one held under its name.
																if (getAchievement(name) == registered) {
																	for (Player player : Bukkit.getOnlinePlayers()) {
																		Achievement ach = getAchievement(name);
																		ach.getCheckIfWasCompleted(ach.getType(), player, ach.getAmount());
																	}
																} else {
																	// Stops the timer once the name is gone or a reload
																	// replaced it, so timers do not pile up across reloads.
																	cancel();
																}
															}
														}.runTaskTimer(AlleNor.getInstance(), 0, 20 * checker);
													} else {
														Bukkit.getConsoleSender().sendMessage(Utils.chat("&cTime to check The Achievement " + name + " Could not be less than 0"));
													}
												} else {
													Bukkit.getConsoleSender().sendMessage(Utils.chat("&cSound Could not be Null " + name));
												}
											} else {
												Bukkit.getConsoleSender().sendMessage(Utils.chat("&cRewardType Could not be Null " + name));
											}
										} else {
											Bukkit.getConsoleSender().sendMessage(Utils.chat("&cAchievement Type Could not be Null " + name));
										}
									} else {
										Bukkit.getConsoleSender().sendMessage(Utils.chat("&cThe Amount of Reward Could not be less from 0 " + name));
									}
								} else {
									Bukkit.getConsoleSender().sendMessage(Utils.chat("The Amount to Reach Could not be less from 0 " + name));
								}
							} else {
								Bukkit.getConsoleSender().sendMessage(Utils.chat("Subtitle Could not be Null " + name));
							}
						} else {
							Bukkit.getConsoleSender().sendMessage(Utils.chat("Title Could not be Null " + name));
						}
					} else {
						Bukkit.getConsoleSender().sendMessage(Utils.chat("Achievement Could not be Null " + name));
					}
					
				} else {
					Bukkit.getConsoleSender().sendMessage(Utils.chat("Name Could not be Null " + key));
				}
			}
		}
	}
	
	public Achievement getAchievement(String name) {
		return achievements.get(name);
	}
	
	/**
	 * True when an achievement is registered under this name value; config keys are not looked up.
	 */
	public boolean exist(String name) {
		return achievements.containsKey(name);
	}
	
}
