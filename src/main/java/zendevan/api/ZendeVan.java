/*
 * Declares the operations whose code differs between server builds: titles and action bars, the
 * shared in-game team, mystery potion creation, reading the main hand, a particle burst over a
 * block, and a clicked inventory's title. Each ZendeVan_ class in this package implements all of
 * them for one build.
 */
package zendevan.api;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * What differs between server versions; AlleNor picks the implementation for the running one.
 */
public interface ZendeVan {

	public void sendTitle(Player player, String title, String subtitle, int fadein, int stayin, int fadeout);

	public void sendActionBar(Player player, String message);

	public Team getTeam(Player player, Scoreboard board);

	public void createNewMysteryPotion(PotionEffectType type, String name, int duration, int amplifier);

	public ItemStack getItemInMainHand(Player player);

	public void spawnParticle(Block block);

	public String getInventoryTitle(InventoryClickEvent inventoryevent);
}
