/*
 * Reward kinds, and the config rewardtype string must match one name exactly.
 */
package norlevik.achievements;

public enum RewardType {
	
	MONEY,
	DETECTIVE,
	MURDERER,
	ACCOMPLICE,
	ASSISSTANT,
	GM2,
	GM1,
	EXTRA_ARROW,
	EXTRA_SNOWBALL,
	EXTRA_FAKEDETECTIVE;

}
