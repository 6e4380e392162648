// Stand-in for the Bukkit server: what players do. Each act fires the event a server fires for it, through the
// plugin manager, and does the server's part only if the event was not cancelled. Returns the event fired.
package standin;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

public final class Acts {
	private Acts() {}

	public static <E extends Event> E fire(E e) {
		Bukkit.getPluginManager().callEvent(e);
		return e;
	}

	/** The server internals package of the server's version: 1.8 v1_8_R1, 1.8.3 v1_8_R2, 1.8.4+ v1_8_R3, 1.9.4 v1_9_R2, 1.13.1+ v1_13_R2, else v1_N_R1. */
	public static String internals() {
		String[] v = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
		int minor = Integer.parseInt(v[1]), patch = v.length > 2 ? Integer.parseInt(v[2]) : 0;
		if (minor == 8) return "v1_8_R" + (patch < 3 ? 1 : patch == 3 ? 2 : 3);
		if (minor == 9 || minor == 13) return "v1_" + minor + "_R" + (patch >= (minor == 9 ? 4 : 1) ? 2 : 1);
		// Versions with several revisions, such as 1.16.2 and later, get R1 here, unlike the
		// server.
		return "v1_" + minor + "_R1";
	}

	/** A player joins at the first world's spawn, as the CraftPlayer of the server's version (a plain player if none). */
	public static Player join(String name) {
		Player p;
		try {
			p = (Player) Class.forName("org.bukkit.craftbukkit." + internals() + ".entity.CraftPlayer").getConstructor(String.class).newInstance(name);
		} catch (ReflectiveOperationException | RuntimeException e) {
			p = new Player(name);
		}
		p.teleport(Bukkit.getServer().getWorlds().get(0).getSpawnLocation());
		Bukkit.getServer().addPlayer(p);
		fire(new PlayerJoinEvent(p));
		return p;
	}

	public static PlayerQuitEvent quit(Player p) {
		PlayerQuitEvent e = fire(new PlayerQuitEvent(p));
		p.closeInventory();
		p.getWorld().getEntities().remove(p);
		Bukkit.getServer().removePlayer(p);
		return e;
	}

	/** Walks to a place; items lying within reach there are picked up. */
	public static void move(Player p, Location to) {
		p.teleport(to);
		for (Entity e : to.getWorld().getNearbyEntities(to, 1, 0.5, 1)) if (e instanceof Item) pickup(p, (Item) e);
	}

	/** Clicks with the held item: on a block for the *_BLOCK actions, block null for the *_AIR ones. */
	public static PlayerInteractEvent interact(Player p, Action action, Block block) {
		return fire(new PlayerInteractEvent(p, action, p.getInventory().getItem(p.getInventory().getHeldItemSlot()), block));
	}

	/** A hit (damage 1) by an entity; a player in creative or spectator mode cannot be hit. */
	public static EntityDamageByEntityEvent attack(Entity damager, Entity victim) {
		GameMode m = victim instanceof HumanEntity ? ((HumanEntity) victim).getGameMode() : null;
		if (m == GameMode.CREATIVE || m == GameMode.SPECTATOR) return null;
		// Damage is always 1 here, where the server's depends on the weapon and effects.
		return hurt(new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK, 1));
	}

	/** Damage of any cause to an entity (e.g. FALL), taken unless cancelled. */
	public static <E extends EntityDamageEvent> E hurt(E e) {
		if (!fire(e).isCancelled() && e.getEntity() instanceof LivingEntity)
			((LivingEntity) e.getEntity()).damage(e.getDamage(), e instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) e).getDamager() : null);
		return e;
	}

	/** A fall of that many blocks: damage beyond the first 3. */
	public static EntityDamageEvent fall(Player p, double blocks) {
		return blocks <= 3 ? null : hurt(new EntityDamageEvent(p, DamageCause.FALL, Math.ceil(blocks - 3)));
	}

	/** Shoots (Arrow, with an arrow in the inventory) or throws (Snowball, from the inventory) from the eyes, along the
	 * facing; the ammunition is used unless the launch is cancelled. Null if there was none or it was cancelled. */
	public static <T extends Projectile> T launch(Player p, Class<T> type) {
		Material ammo = Arrow.class.isAssignableFrom(type) ? Material.ARROW : Snowball.class.isAssignableFrom(type) ? Material.SNOW_BALL : null;
		Inventory inv = p.getInventory();
		if (ammo != null && !inv.contains(ammo)) return null;
		T pro = p.getWorld().spawn(p.getLocation().add(0, 1.62, 0), type);
		pro.setShooter(p);
		pro.setVelocity(p.getLocation().getDirection().multiply(3));
		if (fire(new ProjectileLaunchEvent(pro)).isCancelled()) {
			pro.remove();
			return null;
		}
		// Ammunition is used in creative mode too here; the server uses none then.
		if (ammo != null) take(inv, inv.first(ammo));
		return pro;
	}

	/** A projectile lands on an entity (which takes its damage through EntityDamageByEntityEvent) or on a block. */
	public static ProjectileHitEvent hit(Projectile pro, Entity victim, Block block) {
		pro.teleport(victim != null ? victim.getLocation() : block.getLocation());
		ProjectileHitEvent e = fire(new ProjectileHitEvent(pro));
		// Fixed damage here, where the server works arrow damage out from its speed.
		if (victim != null) hurt(new EntityDamageByEntityEvent(pro, victim, DamageCause.PROJECTILE, pro instanceof Snowball ? 0 : pro instanceof Fireball ? 5 : 6));
		if (victim != null || !(pro instanceof Arrow)) pro.remove();
		return e;
	}

	/** Picks up an item lying in the world: PlayerPickupItemEvent, then EntityPickupItemEvent; what fits goes in the inventory. */
	public static EntityPickupItemEvent pickup(Player p, Item item) {
		if (item.isDead()) return null;
		EntityPickupItemEvent e = new EntityPickupItemEvent(p, item);
		e.setCancelled(fire(new PlayerPickupItemEvent(p, item)).isCancelled());
		if (fire(e).isCancelled()) return e;
		HashMap<Integer, ItemStack> left = p.getInventory().addItem(item.getItemStack());
		if (left.isEmpty()) item.remove();
		else item.setItemStack(left.get(0));
		return e;
	}

	/** Drops one of the held item in front of the player; cancelled, it stays in the hand. */
	public static PlayerDropItemEvent drop(Player p) {
		ItemStack held = p.getItemInHand();
		if (held.getType() == Material.AIR) return null;
		ItemStack one = held.clone();
		one.setAmount(1);
		PlayerDropItemEvent e = fire(new PlayerDropItemEvent(p, p.getWorld().dropItem(p.getLocation().add(p.getLocation().getDirection()), one)));
		if (e.isCancelled()) e.getItemDrop().remove();
		else take(p.getInventory(), p.getInventory().getHeldItemSlot());
		return e;
	}

	/** Eats or drinks the held item: a potion's effects are given and one item is used; out of creative mode a drunk
	 * potion leaves a glass bottle, in its slot once the slot is empty. */
	public static PlayerItemConsumeEvent consume(Player p) {
		ItemStack held = p.getItemInHand();
		if (held.getType() == Material.AIR) return null;
		PlayerItemConsumeEvent e = fire(new PlayerItemConsumeEvent(p, held));
		if (e.isCancelled()) return e;
		// Uses the held item, not the event's, so a handler's setItem has no effect here, unlike
		// on the server.
		ItemMeta m = held.getItemMeta();
		if (m instanceof PotionMeta) for (PotionEffect x : ((PotionMeta) m).getCustomEffects()) p.addPotionEffect(x);
		int slot = p.getInventory().getHeldItemSlot();
		take(p.getInventory(), slot);
		if (held.getType() != Material.POTION || p.getGameMode() == GameMode.CREATIVE) return e;
		if (p.getInventory().getItem(slot) == null) p.getInventory().setItem(slot, new ItemStack(Material.GLASS_BOTTLE));
		else p.getInventory().addItem(new ItemStack(Material.GLASS_BOTTLE));
		return e;
	}

	/** A dead player comes back with full health, at the first world's spawn unless a handler moved it. */
	public static PlayerRespawnEvent respawn(Player p) {
		PlayerRespawnEvent e = fire(new PlayerRespawnEvent(p, Bukkit.getServer().getWorlds().get(0).getSpawnLocation()));
		p.setHealth(p.getMaxHealth());
		p.teleport(e.getRespawnLocation());
		return e;
	}

	/** Clicks a raw slot of the open view (top inventory first); unless cancelled the stack moves to the other inventory. */
	public static InventoryClickEvent click(Player p, int rawSlot, boolean shift) {
		InventoryView view = p.getOpenInventory();
		if (view == null) return null;
		InventoryClickEvent e = fire(new InventoryClickEvent(view, rawSlot, shift));
		ItemStack cur = e.getCurrentItem();
		if (e.isCancelled() || cur == null) return e;
		Inventory from = e.getClickedInventory(), to = from == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
		from.clear(e.getSlot());
		HashMap<Integer, ItemStack> left = to.addItem(cur);
		if (!left.isEmpty()) from.setItem(e.getSlot(), left.get(0));
		return e;
	}

	/** Selects a hotbar slot. */
	public static PlayerItemHeldEvent hold(Player p, int slot) {
		PlayerItemHeldEvent e = fire(new PlayerItemHeldEvent(p, slot));
		if (!e.isCancelled()) p.getInventory().setHeldItemSlot(slot);
		return e;
	}

	/** Sends a chat line (a line starting with / is a command); unless cancelled every online player receives "<name> message". */
	public static AsyncPlayerChatEvent chat(Player p, String message) {
		if (message.startsWith("/")) {
			p.performCommand(message.substring(1));
			return null;
		}
		AsyncPlayerChatEvent e = fire(new AsyncPlayerChatEvent(p, message));
		// A handler's format and recipient changes are ignored here; the server sends to the
		// event's recipients in its format.
		if (!e.isCancelled()) for (Player to : Bukkit.getOnlinePlayers()) to.sendMessage("<" + p.getName() + "> " + e.getMessage());
		return e;
	}

	/** Writes a sign block (a WALL_SIGN or SIGN_POST); unless cancelled the event's lines are written to it. */
	public static SignChangeEvent sign(Player p, Block b, String... lines) {
		String[] four = { "", "", "", "" };
		System.arraycopy(lines, 0, four, 0, Math.min(4, lines.length));
		SignChangeEvent e = fire(new SignChangeEvent(b, p, four));
		if (e.isCancelled()) return e;
		Sign s = (Sign) b.getState();
		for (int i = 0; i < 4; i++) s.setLine(i, e.getLine(i));
		s.update();
		return e;
	}

	/** Swaps the held item with the armor stand's hand item. */
	public static PlayerArmorStandManipulateEvent manipulate(Player p, ArmorStand stand) {
		PlayerArmorStandManipulateEvent e = fire(new PlayerArmorStandManipulateEvent(p));
		if (e.isCancelled()) return e;
		ItemStack held = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
		p.setItemInHand(stand.getItemInHand());
		stand.setItemInHand(held);
		return e;
	}

	public static BlockBreakEvent breakBlock(Player p, Block b) {
		BlockBreakEvent e = fire(new BlockBreakEvent(b, p));
		// No drops are spawned here, unlike on the server.
		if (!e.isCancelled()) b.setType(Material.AIR);
		return e;
	}

	/** Places a block of that type (with that data value); cancelled, the block is as before. */
	public static BlockPlaceEvent place(Player p, Block b, Material type, int data) {
		Material was = b.getType();
		byte wasData = b.getData();
		b.setType(type);
		b.setData((byte) data);
		BlockPlaceEvent e = fire(new BlockPlaceEvent(b, p));
		if (e.isCancelled()) {
			b.setType(was);
			b.setData(wasData);
		}
		return e;
	}

	/** Uses one item of the stack in a slot. */
	private static void take(Inventory inv, int slot) {
		ItemStack s = inv.getItem(slot);
		if (s == null) return;
		s.setAmount(s.getAmount() - 1);
		if (s.getAmount() <= 0) inv.clear(slot);
	}
}
