package norlevik.achievements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import allenor.managers.Arena;
import allenor.managers.Matches;
import epic.main.AlleNor;
import epic.main.PlayerDataManager;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 15: the periodic check grants each completed achievement of the bundled achievements.yml once. */
public class AchievementsTest extends ServerTest {

	@Test
	public void aKillAndAWinAreEachRewardedOnceWithTitleAndSound() throws Exception {
		start();
		// With no detectives, accomplices or assistants, two players give exactly one murderer and
		// one innocent.
		Arena a = Matches.build(join("admin", "op"), "a1", "minplayers 2", "countdown 2", "detectives 0", "accomplices 0",
				"assistants 0");
		List<Player> ps = Matches.join("a1", "P1", "P2");
		Matches.start(host, a);
		Player m = Matches.who(ps, a::isMurderer), v = Matches.who(ps, a::isInnocent);
		m.getInventory().setHeldItemSlot(0);
		Acts.attack(m, v); // the murderer's first kill wins the match: First Blood and First Win are complete
		PlayerDataManager d = AlleNor.getInstance().getPlayerDataManager(m.getUniqueId());
		int money = d.getMoney();
		assertEquals(0, d.getDetectivePass());
		// Cleared so only sounds played by achievements are counted.
		m.sounds.clear();

		host.tick(20 * 5); // both are checked every 5 s
		assertEquals(money + 50, d.getMoney()); // First Blood: 50 money
		assertEquals(1, d.getDetectivePass()); // First Win: a detective pass
		assertEquals("Achievement!", ChatColor.stripColor(m.title));
		assertTrue(Arrays.asList("First Blood", "First Win").contains(ChatColor.stripColor(m.subtitle)), m.subtitle);
		// One level-up sound per achievement; the subtitle shows whichever came last.
		assertEquals(2, Collections.frequency(m.sounds, Sound.ENTITY_PLAYER_LEVELUP));
		assertTrue(d.getPlayerData().getStringList("Achievements").containsAll(Arrays.asList("firstkill", "firstwin")));

		// 400 ticks, four more checks, must change nothing.
		host.tick(20 * 20); // later checks grant nothing again
		assertEquals(money + 50, d.getMoney());
		assertEquals(1, d.getDetectivePass());
		assertEquals(2, Collections.frequency(m.sounds, Sound.ENTITY_PLAYER_LEVELUP));
		// the victim completed none
		assertEquals(Arrays.asList("NONULL"),
				AlleNor.getInstance().getPlayerDataManager(v.getUniqueId()).getPlayerData().getStringList("Achievements"));
		// a player with no data yet: the achievement is kept in a section made with the defaults
		PlayerDataManager fresh = new PlayerDataManager().getData(UUID.randomUUID());
		// Returns true when the achievement is added.
		assertTrue(fresh.addAchievement("rich"));
		assertEquals(Arrays.asList("NONULL", "rich"), fresh.getPlayerData().getStringList("Achievements"));
		assertEquals(fresh.getId().toString(), fresh.getPlayerData().getString("UUID"));
		assertNoErrors();
	}

	@Test
	public void aMistypedEntryIsSkippedAndTheNextStillLoads() throws Exception {
		File dir = new File(folder, "plugins/AlleNor");
		dir.mkdirs();
		// Both entries are the same but for the sound; a's is not accepted, so only b loads and no
		// error is recorded.
		String entry = "    title: t\n    subtitle: s\n    amount: 1\n    reward: 1\n    type: KILLS\n    rewardtype: MONEY\n    time-to-check: 5\n";
		Files.write(new File(dir, "achievements.yml").toPath(), ("achievements:\n  a:\n    name: A\n    achievement: a\n    sound: ENTITY_PLAYER_LEVEL_UP\n"
				+ entry + "  b:\n    name: B\n    achievement: b\n    sound: ENTITY_PLAYER_LEVELUP\n" + entry).getBytes(StandardCharsets.UTF_8));
		start();
		// Achievements are keyed by their name, not by the section key.
		assertEquals(Collections.singleton("B"), AchievementManager.achievements.keySet());
		assertNoErrors();
	}
}
