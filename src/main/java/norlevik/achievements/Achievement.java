/*
 * Checks one achievement's goal against a player's stored statistics. When the goal is reached and
 * not yet recorded, it records the achievement, shows its title, plays its sound and pays its
 * reward. The type and threshold to test are passed into the check, while the title, subtitle,
 * sound and reward come from the fields.
 */
package norlevik.achievements;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import util.Utils;

/**
 * One achievement from achievements.yml; once granted, its achievement key is recorded in the
 * player's data, so it is granted only once.
 */
public class Achievement {

	private String achievement;
	private String name;
	private String title;
	private String subtitle;
	private int amount;
	private Type type;
	private RewardType rewardtype;
	private int reward;
	private Sound sound;

	public Achievement(String achievement, String name, String title, String subtitle, int amount, Type type, RewardType rewardtype, int reward, Sound sound) {
		this.achievement = achievement;
		this.name = name;
		this.title = title;
		this.subtitle = subtitle;
		this.amount = amount;
		this.type = type;
		this.rewardtype = rewardtype;
		this.reward = reward;
		this.sound = sound;
	}

	public Type getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Tests the type and amount passed in, not this achievement's own fields. Through
	 * short-circuiting, addAchievement runs only for a reached goal whose key is not yet recorded,
	 * and the grant goes ahead only if it reports success.
	 */
	public void getCheckIfWasCompleted(Type type, Player player, int amount) {
		PlayerDataManager pdm = AlleNor.getInstance().getPlayerDataManager(player.getUniqueId());
		boolean reached = false;
		switch(type) {
		case WINS:
			reached = pdm.checkWins(amount);
			break;
		case LOSSES:
			reached = pdm.checkLosses(amount);
			break;
		case KILLS:
			reached = pdm.checkKills(amount);
			break;
		case DEATHS:
			reached = pdm.checkDeaths(amount);
			break;
		case MONEY:
			reached = pdm.checkMoney(amount);
			break;
		case GAME:
			// games played: every game ends in a win or a loss
			reached = pdm.getWins() + pdm.getLosses() >= amount;
			break;
		}
		if(!reached || pdm.checkAchievement(achievement) || !pdm.addAchievement(achievement)) return;
		AlleNor.getAPI().sendTitle(player, Utils.chat(title), Utils.chat(subtitle), 10, 60, 10);
		// The sound plays at the player's own location, with volume and pitch of 1.
		player.playSound(player.getLocation(), sound, 1, 1);
		// reward is a count of the chosen kind: money for MONEY, otherwise that many passes,
		// multipliers or extras.
		switch(rewardtype) {
		case MONEY:
			pdm.giveMoney(reward);
			break;
		case DETECTIVE:
			pdm.addDetectivePass(reward);
			break;
		case MURDERER:
			pdm.addMurdererPass(reward);
			break;
		case ACCOMPLICE:
			pdm.addAccomplicePass(reward);
			break;
		case ASSISSTANT:
			pdm.addAssistantPass(reward);
			break;
		case GM1:
			pdm.addGoldMultiplierOne(reward);
			break;
		case GM2:
			pdm.addGoldMultiplierTwo(reward);
			break;
		case EXTRA_ARROW:
			pdm.addArrowExtra(reward);
			break;
		case EXTRA_SNOWBALL:
			pdm.addSnowBall(reward);
			break;
		case EXTRA_FAKEDETECTIVE:
			pdm.addFakeDetectivePass(reward);
			break;
		}
	}
}
