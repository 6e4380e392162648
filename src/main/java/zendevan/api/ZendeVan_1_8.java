/*
 * Carries out the ZendeVan operations on the v1_8_R1 server classes. Titles and action bars are
 * sent as raw packets: each text is wrapped as a JSON chat component and written straight to the
 * player's connection, so each such call needs a CraftPlayer of this package. Scoreboard
 * membership goes through the player-based team calls, and created potions are only added to
 * MysteryPotions' list.
 */
package zendevan.api;

import com.google.common.collect.Lists;
import com.google.gson.JsonPrimitive;

import allenor.handlers.MysteryPotions;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.EnumTitleAction;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;
import net.minecraft.server.v1_8_R1.PacketPlayOutTitle;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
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

public class ZendeVan_1_8 implements ZendeVan {
	public void sendTitle(Player player, String title, String subtitle, int fadein, int stayin, int fadeout ) {

		// JsonPrimitive quotes and escapes the text, so a "b" becomes {"text": "a \"b\""} and the
		// JSON stays valid.
		IChatBaseComponent titlesend = ChatSerializer.a("{\"text\": " + new JsonPrimitive(title) + "}");
		IChatBaseComponent subtitlesend = ChatSerializer.a("{\"text\": " + new JsonPrimitive(subtitle) + "}");

		// Both packets carry the same fade-in, stay and fade-out times in ticks; with 10, 70 and
		// 20 the title is on screen for five seconds in all.
		PacketPlayOutTitle packet = new PacketPlayOutTitle(EnumTitleAction.TITLE, titlesend, fadein, stayin, fadeout);
		PacketPlayOutTitle packet2 = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitlesend, fadein,stayin,fadeout);

		((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet2);
	}

	public void sendActionBar(Player player, String message) {
		IChatBaseComponent chat = ChatSerializer.a("{\"text\": " + new JsonPrimitive(message) + "}");
		// Position byte 2 puts the message in the action bar rather than the chat window.
		PacketPlayOutChat actionbar = new PacketPlayOutChat(chat, (byte) 2);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(actionbar);	
	}
	public  Team getTeam(Player player, Scoreboard board) {
		Team team = board.getTeam("PLAYERS_IN_GAME");
		if(team == null) {
			team = board.registerNewTeam("PLAYERS_IN_GAME");
			// Name-tag hiding and friendly fire are set only when the team is first registered on
			// this board.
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

		// Plays one coloured-dust effect one block above the block, with 30 as the effect's data
		// value.
		block.getWorld().playEffect(block.getLocation().add(0, 1, 0), Effect.COLOURED_DUST, 30); 
	}

	public String getInventoryTitle(InventoryClickEvent inventoryevent) {
		return inventoryevent.getInventory().getTitle();
	}
}
