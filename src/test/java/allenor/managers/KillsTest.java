package allenor.managers;

import static allenor.managers.Matches.who;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 6: kills with knives, axes, bows and the fireball gun; cooldowns; rewards and stats. */
public class KillsTest extends ServerTest {
	/**
	 * Static so the count carries from one test to the next within the JVM.
	 */
	private static int run;
	private Arena a;
	private Player m, ac, d, as, in;

	@BeforeEach
	public void play() throws Exception {
		start();
		// With minplayers 5 the countdown waits for all five joiners; with the default murderer
		// and accomplice, these sets deal one player to each of the five roles.
		a = Matches.build(join("admin", "op"), "a1", "minplayers 5", "countdown 1", "detectives 1", "assistants 1");
		// Player data outlives a test in this JVM: each test has its own players.
		run++;
		List<Player> ps = Matches.join("a1", "A" + run, "B" + run, "C" + run, "D" + run, "E" + run);
		Matches.start(host, a);
		// who returns null if no player holds the role, but with one of each role all five are
		// set.
		m = who(ps, a::isMurderer);
		ac = who(ps, a::isAccomplice);
		d = who(ps, a::isDetective);
		as = who(ps, a::isAssistant);
		in = who(ps, a::isInnocent);
	}

	private static PlayerDataManager data(Player p) {
		return AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
	}

	private boolean dead(Player p) {
		return a.isDead(p.getUniqueId());
	}

	/** Stands the thrower at (0,64,0) facing +z, the dead innocent 2 blocks ahead and the target 4. */
	private void face(Player thrower, Player target) {
		thrower.teleport(new Location(a.getLobby().getWorld(), 0, 64, 0, 0, 0));
		in.teleport(new Location(a.getLobby().getWorld(), 0, 64, 2));
		target.teleport(new Location(a.getLobby().getWorld(), 0, 64, 4));
	}

	@Test
	public void knivesAndAxesKillInHandAndThrownAndPay() {
		// Killers cannot hurt each other; a knife kill pays, counts and tells the killer.
		assertTrue(Acts.attack(m, ac).isCancelled());
		Acts.attack(m, in);
		assertTrue(dead(in));
		// A kill pays 10.
		assertEquals(10, data(m).getMoney());
		assertEquals(1, data(m).getKills());
		assertEquals(1, data(in).getLosses());
		assertEquals(1, data(in).getDeaths());
		assertEquals(1, a.getStat(m.getUniqueId()).getKills());
		// The kill message shows the 10 earned, colours stripped.
		assertTrue(m.getMessages().stream().anyMatch(l -> ChatColor.stripColor(l).contains("10")), m.getMessages().toString());

		// The accomplice throws the axe at the assistant, through the dead innocent; a second
		// throw waits for the cooldown.
		face(ac, as);
		Acts.interact(ac, Action.RIGHT_CLICK_AIR, null);
		// This second throw falls inside the cooldown, so the action bar shows the ▅ cooldown bar.
		Acts.interact(ac, Action.RIGHT_CLICK_AIR, null);
		assertTrue(ac.actionBar.contains("▅"), ac.actionBar);
		// Ten ticks let the thrown axe cover the 4 blocks to the assistant.
		host.tick(10);
		assertTrue(dead(as));
		assertEquals(10, data(ac).getMoney());

		// The murderer throws the knife at the detective, through the dead innocent, which ends the
		// match.
		face(m, d);
		Acts.interact(m, Action.RIGHT_CLICK_AIR, null);
		host.tick(10);
		assertTrue(dead(d));
		// 20 is two kills at 10 each.
		assertEquals(20, data(m).getMoney());
		assertEquals(2, a.getStat(m.getUniqueId()).getKills());
		// With the detective, assistant and innocent all dead, only killers remain, so the match
		// ends.
		assertEquals(ArenaState.RESTARTING, a.getState());
		assertNoErrors();
	}

	@Test
	public void shotsFollowTheFriendlyFireRulesAndTheGunFiresFireballs() {
		// A bow shot starts the cooldown; a detective's arrow does not hurt an assistant.
		Arrow arrow = Acts.launch(d, Arrow.class);
		assertNotNull(arrow);
		// A second launch inside the cooldown is refused and returns null.
		assertNull(Acts.launch(d, Arrow.class));
		assertTrue(d.actionBar.contains("▅"), d.actionBar);
		Acts.hit(arrow, as, null);
		assertFalse(dead(as));
		// The arrow cannot be picked up again.
		assertEquals(Arrow.PickupStatus.DISALLOWED, arrow.getPickupStatus());

		// The assistant's gun spends its one bullet on a fireball, which kills the murderer.
		Acts.interact(as, Action.RIGHT_CLICK_AIR, null);
		// The ghast tear is the gun's one bullet; firing spends it.
		assertFalse(as.getInventory().contains(Material.GHAST_TEAR));
		Fireball ball = (Fireball) as.getWorld().getEntities().stream().filter(e -> e instanceof Fireball).findFirst().get();
		assertEquals(as, ball.getShooter());
		Acts.hit(ball, m, null);
		assertTrue(dead(m));
		assertEquals(1, data(m).getDeaths());
		// Killing the murderer pays 20, twice a plain kill.
		assertEquals(20, data(as).getMoney());
		assertEquals(1, data(as).getKills());
		// The heroes list prints each name with a trailing space.
		assertEquals(a.getHeroes().toString(), "[" + as.getName() + " ]");
		// With no bullet left the gun does not fire.
		Acts.interact(as, Action.RIGHT_CLICK_AIR, null);
		assertFalse(as.getWorld().getEntities().stream().anyMatch(e -> e instanceof Fireball));

		// After the cooldown, a detective who shoots an innocent dies with them and earns nothing.
		host.tick(61);
		Acts.hit(Acts.launch(d, Arrow.class), in, null);
		assertTrue(dead(d));
		assertTrue(dead(in));
		assertEquals(1, data(in).getDeaths());
		assertEquals(0, data(d).getMoney());
		// An accomplice and the assistant are still alive, so the match goes on.
		assertEquals(ArenaState.INGAME, a.getState());

		// An axe thrown into the open sky falls with the cooldown, its stand gone.
		ac.teleport(new Location(a.getLobby().getWorld(), 0, 64, 0, 0, -90));
		Acts.interact(ac, Action.RIGHT_CLICK_AIR, null);
		host.tick(100);
		// The thrown axe is an armor stand holding an iron axe.
		assertFalse(ac.getWorld().getEntities().stream().anyMatch(e -> e instanceof ArmorStand && new ItemStack(Material.IRON_AXE).equals(((ArmorStand) e).getItemInHand())));
		assertNoErrors();
	}
}
