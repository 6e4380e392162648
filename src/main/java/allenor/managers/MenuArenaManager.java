/*
 * Renders a live arena selection menu. A shared static map ties inventory slots to arenas, and
 * runInventory starts a repeating task that, on each run, rebuilds the item in every mapped slot
 * of a 54-slot inventory. The item's material and data value come from the plugin config and are
 * chosen by the arena's state. Its display name and lore come from the messages file, with
 * placeholders filled from the arena. Callers register arenas through getMenu, open the inventory
 * from getArenas, and must call runInventory for the slots to be filled.
 */
package allenor.managers;

import com.google.common.collect.Lists;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class MenuArenaManager {

	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();
	private FileConfiguration cg = AlleNor.getInstance().getConfig();
	/**
	 * 54 slots is six rows of nine, so map keys must lie in 0 to 53 for setItem to place them.
	 */
	private Inventory arenas = Bukkit.createInventory(null, 54, Utils.chat(mes.getString("MenuArenasTitle")));
	private NumberFormat nf = NumberFormat.getInstance();

	/**
	 * Static, so every instance reads and writes the same slot-to-arena map, while each instance
	 * draws into its own inventory.
	 */
	private static HashMap<Integer, Arena> menu = new HashMap<>();

	public Inventory getArenas() {
		return arenas;
	}

	public void runInventory() {
		// Each call schedules another repeating task on the main thread, starting at once; calling
		// it twice makes two tasks redraw the same inventory.
		new BukkitRunnable() {

			public void run() {
				// Read on each run, so edits to the messages file show up without restarting the
				// task.
				String displayn = mes.getString("ArenaItemName");

				for (int position : menu.keySet()) {
					if (menu.keySet() == null)
						continue;

					if (menu.containsKey(position)) {
						Arena arena = getArena(position);
						// The four state checks are separate ifs; an arena in any other state
						// keeps whatever item its slot held before.
						if (arena.getState().equals(ArenaState.WAITING)) {
							// The config int is narrowed to short and passed as the item's data
							// value, which selects a variant of the material.
							short data = (short) cg.getInt("Data-MaterialOfTheArenaWhenItIsWaiting");

							ItemStack item = new ItemStack(
									Material.valueOf(cg.getString("MaterialOfTheArenaWhenItIsWaiting")), 1, data);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName(Utils.chat(displayn).replace("%arena%", arena.getName()));

							List<String> lore = new ArrayList<>();
							// Every configured lore line gets the same placeholders; %map% is the
							// name of the world holding the arena's spectator location.
							for (String s : mes.getStringList("ArenaItemLore")) {
								lore.add(Utils.chat(
										s.replace("%players%", nf.format(arena.getPlayersInGame().size()))
												.replace("%maxplayers%", nf.format(arena.getMaxPlayers()))
												.replace("%map%", arena.getSpectator().getWorld().getName())
												.replace("%state%", mes.getString("WAITING"))));
							}

							meta.setLore(lore);
							item.setItemMeta(meta);

							arenas.setItem(position, item);
						}
						// Same build as the waiting case, but using the Starting config keys and
						// the STARTING message for %state%.
						if (arena.getState().equals(ArenaState.STARTING)) {
							short data = (short) cg.getInt("Data-MaterialOfTheArenaWhenItIsStarting");

							ItemStack item = new ItemStack(
									Material.valueOf(cg.getString("MaterialOfTheArenaWhenItIsStarting")), 1, data);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName(Utils.chat(displayn).replace("%arena%", arena.getName()));

							List<String> lore = new ArrayList<>();
							for (String s : mes.getStringList("ArenaItemLore")) {
								lore.add(Utils.chat(
										s.replace("%players%", nf.format(arena.getPlayersInGame().size()))
												.replace("%maxplayers%", nf.format(arena.getMaxPlayers()))
												.replace("%map%", arena.getSpectator().getWorld().getName())
												.replace("%state%", mes.getString("STARTING"))));
							}

							meta.setLore(lore);
							item.setItemMeta(meta);

							arenas.setItem(position, item);
						}
						if (arena.getState().equals(ArenaState.INGAME)) {
							short data = (short) cg.getInt("Data-MaterialOfTheArenaWhenItIsInGame");

							ItemStack item = new ItemStack(
									Material.valueOf(cg.getString("MaterialOfTheArenaWhenItIsInGame")), 1, data);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName(Utils.chat(displayn).replace("%arena%", arena.getName()));

							List<String> lore = new ArrayList<>();
							for (String s : mes.getStringList("ArenaItemLore")) {
								lore.add(Utils.chat(
										s.replace("%players%", nf.format(arena.getPlayersInGame().size()))
												.replace("%maxplayers%", nf.format(arena.getMaxPlayers()))
												.replace("%map%", arena.getSpectator().getWorld().getName())
												.replace("%state%", mes.getString("INGAME"))));
							}

							meta.setLore(lore);
							item.setItemMeta(meta);

							arenas.setItem(position, item);

						}
						if (arena.getState().equals(ArenaState.RESTARTING)) {
							short data = (short) cg.getInt("Data-MaterialOfTheArenaWhenItIsRestarting");

							ItemStack item = new ItemStack(
									Material.valueOf(cg.getString("MaterialOfTheArenaWhenItIsRestarting")), 1, data);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName(Utils.chat(displayn).replace("%arena%", arena.getName()));

							List<String> lore = new ArrayList<>();
							for (String s : mes.getStringList("ArenaItemLore")) {
								lore.add(Utils.chat(
										s.replace("%players%", nf.format(arena.getPlayersInGame().size()))
												.replace("%maxplayers%", nf.format(arena.getMaxPlayers()))
												.replace("%map%", arena.getSpectator().getWorld().getName())
												.replace("%state%", mes.getString("RESTARTING"))));
							}

							meta.setLore(lore);
							item.setItemMeta(meta);

							arenas.setItem(position, item);
						}

					} else {
						List<Integer> positions = Lists.newArrayList(menu.keySet());
						Iterator<Integer> positionIterator = positions.iterator();
						positionIterator.remove();
						break;
					}
				}

			}

		}.

				runTaskTimer(AlleNor.getInstance(), 0L, 0L);
	}

	/**
	 * Returns null for a slot with no arena registered.
	 */
	public Arena getArena(int slot) {
		return menu.get(slot);
	}

	/**
	 * Returns the live map, so entries added or removed here change what the next menu run draws.
	 */
	public static HashMap<Integer, Arena> getMenu() {
		return menu;
	}

}
