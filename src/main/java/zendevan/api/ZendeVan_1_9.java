/*
 * Implements ZendeVan against the v1_9_R1 server classes. sendTitle and sendActionBar escape their
 * text into JSON chat components and write packets straight to the player's connection, so they
 * work only for this package's CraftPlayer. The PLAYERS_IN_GAME team is fetched or created per
 * scoreboard. Potions are built here and appended to MysteryPotions' list.
 */
package zendevan.api;

import com.google.common.collect.Lists;
import com.google.gson.JsonPrimitive;

import allenor.handlers.MysteryPotions;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import util.Utils;

public class ZendeVan_1_9 implements ZendeVan {

	public void sendTitle(Player player, String title, String subtitle, int fadein, int stayin, int fadeout) {
		// JsonPrimitive adds the quotes and escaping, so a title of 5" tall yields {"text": "5\"
		// tall"}.
		IChatBaseComponent base1 = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(title) + "}");
		IChatBaseComponent base2 = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(subtitle) + "}");

		// Both packets use the same timings; 20, 60 and 20 ticks keep the title up for five
		// seconds.
		PacketPlayOutTitle titletosend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, base1, fadein, stayin, fadeout);
		PacketPlayOutTitle subtitletosend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, base2, fadein, stayin, fadeout);

		((CraftPlayer)player).getHandle().playerConnection.sendPacket(titletosend);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(subtitletosend);

	}
	public void sendActionBar(Player player, String message) {
		IChatBaseComponent base = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(message) + "}");
		// Chat position 2 shows the text in the action bar instead of the chat log.
		PacketPlayOutChat chat = new PacketPlayOutChat(base, (byte) 2);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(chat);
	}
	public  Team getTeam(Player player, Scoreboard board) {
		Team team = board.getTeam("PLAYERS_IN_GAME");
		// The team's name-tag and friendly-fire settings are applied only on this first
		// registration.
		if(team == null) {
			team = board.registerNewTeam("PLAYERS_IN_GAME");
			team.setNameTagVisibility(NameTagVisibility.NEVER);
			team.setAllowFriendlyFire(true);
			team.addPlayer(player);
		} else if(!team.getPlayers().contains(player)) {
			team.addPlayer(player); 
		}
		return team;
	} 
	public void createNewMysteryPotion(PotionEffectType type, String name, int duration, int amplifier) {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		// Passing true lets this effect replace an existing one of the same type on the meta.
		meta.addCustomEffect(new PotionEffect(type, duration, amplifier), true);
		meta.setDisplayName(Utils.chat(name));
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		meta.setLore(Lists.newArrayList());
		potion.setItemMeta(meta);
		MysteryPotions.getMysteryPotions().add(potion);
	}
	public ItemStack getItemInMainHand(Player player) {
		return player.getItemInHand();
	}
	public void spawnParticle(Block block) {

		// Coloured dust is played one block above the block, with data value 30.
		block.getWorld().playEffect(block.getLocation().add(0, 1, 0), Effect.COLOURED_DUST,30);
	} 

	public String getInventoryTitle(InventoryClickEvent inventoryevent) {
		return inventoryevent.getInventory().getTitle();
	}
}
