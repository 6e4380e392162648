package allenor.managers;

import static allenor.managers.Matches.who;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 7: death, corpse, the dropped bow, its tracker and its pickup. */
public class DeathTest extends ServerTest {

	private static String strip(String s) {
		return ChatColor.stripColor(s);
	}

	private static boolean said(Player p, String text) {
		return p.getMessages().stream().anyMatch(m -> strip(m).contains(text));
	}

	/** The armor stand in the world whose helmet is that player's head. */
	private static Optional<ArmorStand> corpse(World w, Player of) {
		// A corpse is found by its skull's owner name. This returns empty when no stand wears that
		// player's head.
		for (Entity e : w.getEntities()) {
			ItemStack h = e instanceof ArmorStand ? ((ArmorStand) e).getHelmet() : null;
			if (h != null && of.getName().equals(((SkullMeta) h.getItemMeta()).getOwner())) {
				return Optional.of((ArmorStand) e);
			}
		}
		return Optional.empty();
	}

	@Test
	public void aDeadDetectiveLeavesTheBowForAnInnocent() throws Exception {
		start();
		// Four players give one of each role: murderer, detective, assistant and innocent.
		Arena a = Matches.build(join("admin", "op"), "a1", "minplayers 4", "countdown 1", "detectives 1", "accomplices 0",
				"assistants 1");
		List<Player> ps = Matches.play(host, a, 4);
		Player m = who(ps, a::isMurderer), d = who(ps, a::isDetective), as = who(ps, a::isAssistant),
				in = who(ps, a::isInnocent);
		World w = a.getLobby().getWorld();
		Location spot = new Location(w, 30.5, 64, 30.5);
		// The stone under the spot gives the fall a floor, so the corpse and the bow stand exactly
		// at the spot.
		w.getBlockAt(30, 63, 30).setType(Material.STONE);
		d.teleport(spot);
		// The innocent stands 10 blocks from the spot along z (30.5 - 20.5), which is the distance
		// the tracker reports below.
		in.teleport(new Location(w, 30.5, 64, 20.5));
		Acts.attack(m, d);

		// The detective watches from the spectator point and a corpse wears the head.
		assertEquals(GameMode.SPECTATOR, d.getGameMode());
		// The death moves the detective to the spectator point, while the corpse keeps the place
		// of death.
		assertEquals(a.getSpectator(), d.getLocation());
		assertEquals("You died!", strip(d.title));
		assertTrue(said(d, "You have died!"));
		assertTrue(said(in, "The detective has died!"));
		assertEquals(spot, corpse(w, d).get().getLocation());

		// The bow stands where the detective fell; innocents get a compass and its tracker.
		ArmorStand bow = (ArmorStand) w.getEntities().stream().filter(e -> e instanceof ArmorStand
				&& ((ArmorStand) e).getItemInHand() != null && ((ArmorStand) e).getItemInHand().getType() == Material.BOW).findFirst().get();
		assertEquals(spot, bow.getLocation());
		assertEquals(spot, in.getCompassTarget());
		// Only innocents get the compass; the assistant does not.
		assertFalse(as.getInventory().contains(Material.COMPASS));
		Acts.hold(in, in.getInventory().first(Material.COMPASS));
		// One tick lets the tracker write the action bar while the compass is held.
		host.tick(1);
		assertEquals("Bow: 10 blocks", strip(in.actionBar));
		// Held away, the tracker stops.
		Acts.hold(in, 5);
		// actionBar is cleared first, so a null after the tick proves nothing new was sent.
		in.actionBar = null;
		host.tick(1);
		assertNull(in.actionBar);

		// A murderer at the bow leaves it; the innocent who reaches it takes it.
		m.teleport(spot);
		// The murderer stands on the bow for two ticks and must not take it.
		host.tick(2);
		assertFalse(bow.isDead());
		Acts.move(in, spot);
		host.tick(2);
		// The bow goes to slot 8 and the arrow to slot 9, the first inventory slot past the
		// hotbar.
		assertEquals(Material.BOW, in.getInventory().getItem(8).getType());
		assertEquals(Material.ARROW, in.getInventory().getItem(9).getType());
		assertTrue(a.isFakeDetective(in.getUniqueId()));
		assertEquals("You got the bow!", strip(in.title));
		assertTrue(said(as, "Someone has picked up the bow!"));
		assertTrue(bow.isDead());

		// The innocent with the bow dies once; another death, in the air, leaves another corpse on
		// the ground, each with its own head.
		Acts.attack(m, in);
		// The bow carrier's death counts once, not once for the player and again for the bow.
		assertEquals(1, AlleNor.getInstance().getPlayerDataManager(in.getUniqueId()).getDeaths());
		// The assistant dies 4 blocks up, at y 68, yet the corpse lands on the stone at y 64, and
		// the detective's corpse is still there.
		as.teleport(new Location(w, 30.5, 68, 30.5));
		Acts.attack(m, as);
		assertEquals(64, corpse(w, as).get().getLocation().getY(), 0);
		assertTrue(corpse(w, d).isPresent());
		assertNoErrors();
	}

	@Test
	public void aSecondDetectiveLeavesHisBowTooAndADeadAccompliceLoses() throws Exception {
		start();
		Arena a = Matches.build(join("admin", "op"), "a1", "minplayers 5", "countdown 1", "detectives 2", "accomplices 1",
				"assistants 0");
		List<Player> ps = Matches.join("a1", "Q1", "Q2", "Q3", "Q4", "Q5");
		Matches.start(host, a);
		Player m = who(ps, a::isMurderer), ac = who(ps, a::isAccomplice), in = who(ps, a::isInnocent);
		// With two detectives, the one found after d1 dies is the second.
		Player d1 = who(ps, a::isDetective);
		Acts.attack(m, d1);
		Player d2 = who(ps, a::isDetective);
		Location spot = new Location(a.getLobby().getWorld(), 30.5, 64, 30.5);
		d2.teleport(spot);
		Acts.attack(m, d2);

		// The innocent who reaches the second bow takes it, and shoots the accomplice with it.
		Acts.move(in, spot);
		host.tick(2);
		// The second bow makes its finder a fake detective too.
		assertTrue(a.isFakeDetective(in.getUniqueId()));
		Acts.hit(Acts.launch(in, Arrow.class), ac, null);
		PlayerDataManager data = AlleNor.getInstance().getPlayerDataManager(ac.getUniqueId());
		// The accomplice shot with that bow gets one death and one loss.
		assertEquals(1, data.getDeaths());
		assertEquals(1, data.getLosses());
		assertNoErrors();
	}
}
