/*
 * Implements ZendeVan against the v1_9_R2 server internals. Titles and action-bar messages become
 * JSON chat components sent as raw packets on the player's connection, which needs the Player to
 * be a CraftPlayer. Other methods keep one shared in-game scoreboard team, build hidden-effect
 * potions into the MysteryPotions list, and pass item, particle and inventory-title calls to the
 * Bukkit API.
 */
package zendevan.api;

import com.google.common.collect.Lists;
import com.google.gson.JsonPrimitive;

import allenor.handlers.MysteryPotions;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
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

public class ZendeVan_1_9_4 implements ZendeVan {
	
	@Override
	public void sendTitle(Player player, String title, String subtitle, int fadein, int stayin, int fadeout) {
		
		// The text goes into the JSON as an escaped string, so a quote or backslash in the title
		// is shown as typed.
		IChatBaseComponent base1 = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(title) + "}");
		IChatBaseComponent base2 = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(subtitle) + "}");
		
		// Both packets carry the same fade and stay times, and the title packet is sent before the
		// subtitle one.
		PacketPlayOutTitle titletosend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, base1, fadein, stayin, fadeout);
		PacketPlayOutTitle subtitletosend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, base2, fadein, stayin, fadeout);
		
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(titletosend);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(subtitletosend);
	}

	@Override
	public void sendActionBar(Player player, String message) {
		
		IChatBaseComponent base = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(message) + "}");
		
		// type 2 places the message in the action bar
		PacketPlayOutChat chat = new PacketPlayOutChat(base, (byte)2);
		
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(chat);
		
	}
	
	/**
	 * Returns the one team named PLAYERS_IN_GAME on this board and makes sure the player is in it;
	 * hidden name tags and friendly fire are set only when this call creates the team, so an
	 * existing team's settings are left as they are.
	 */
	@Override
	public Team getTeam(Player player,Scoreboard board) {
		
		Team team = board.getTeam("PLAYERS_IN_GAME");
		
		if (team == null) {
			
			team = board.registerNewTeam("PLAYERS_IN_GAME");
			
			team.setNameTagVisibility(NameTagVisibility.NEVER);
			team.setAllowFriendlyFire(true);
			team.addPlayer(player);
			
		} else {
			
			// Checked first so a player already on the team is not added again.
			if (!team.getPlayers().contains(player)) {
				
				team.addPlayer(player);
				
			}
			
		}
		
		return team;
		
	}

	@Override
	public void createNewMysteryPotion(PotionEffectType type, String name, int duration, int amplifier) {
		
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		// Passing true replaces any custom effect of the same type already on the meta.
		meta.addCustomEffect(new PotionEffect(type, duration, amplifier), true);
		meta.setDisplayName(Utils.chat(name));
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		meta.setLore(Lists.newArrayList());
		potion.setItemMeta(meta);
		// Each call appends a new potion, so calling twice with the same arguments leaves two
		// entries in the list.
		MysteryPotions.getMysteryPotions().add(potion);
		
	}

	@Override
	public ItemStack getItemInMainHand(Player player) {
		return player.getItemInHand();
	}

	@Override
	public void spawnParticle(Block block) {
		// The effect is shown one block above the given block.
		block.getWorld().playEffect(block.getLocation().add(0, 1, 0), Effect.COLOURED_DUST, 30);
	}
	
	@Override
	public String getInventoryTitle(InventoryClickEvent inventoryevent) {
		return inventoryevent.getInventory().getTitle();
	}

}
