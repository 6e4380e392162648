/*
 * Implements the version operations for 1.13 internals. Titles are sent through Bukkit after
 * Utils.chat translation, and action bars go out as a GAME_INFO chat packet. Mystery potions get a
 * random color and are added to the MysteryPotions list. Teams are created or joined on the
 * scoreboard the caller supplies.
 */
package zendevan.api;

import com.google.common.collect.Lists;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.ThreadLocalRandom;

import allenor.handlers.MysteryPotions;

import net.minecraft.server.v1_13_R1.ChatMessageType;
import net.minecraft.server.v1_13_R1.IChatBaseComponent;
import net.minecraft.server.v1_13_R1.PacketPlayOutChat;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import util.Utils;

/**
 * Version adapter for 1.13 servers, using the Bukkit API where it suffices and server internals
 * for the action bar.
 */
public class ZendeVan_1_13 implements ZendeVan {

	@Override
	public void sendTitle(Player player, String title, String subtitle, int fadein, int stayin, int fadeout) {
		// Utils.chat translates color codes in both lines; the three timings are ticks.
		player.sendTitle(Utils.chat(title), Utils.chat(subtitle), fadein, stayin, fadeout);
	}

	@Override
	public void sendActionBar(Player player, String message) {
		// The message is wrapped as an escaped JSON string, so quotes in it cannot break the
		// component; it is not color-translated.
		IChatBaseComponent base = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(message) + "}");
		// GAME_INFO places the text in the action bar rather than the chat window.
		PacketPlayOutChat chat = new PacketPlayOutChat(base, ChatMessageType.GAME_INFO);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(chat);
	}

	@Override
	public Team getTeam(Player player, Scoreboard board) {
		// One team name is shared by every player on the board. It is created once with name tags
		// and death messages hidden and friendly fire allowed, and the contains check keeps the
		// same player from being added twice.
		Team team = board.getTeam("PLAYERS_IN_GAME");
		if(team == null) {
			team = board.registerNewTeam("PLAYERS_IN_GAME");
			team.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
			team.setOption(Team.Option.DEATH_MESSAGE_VISIBILITY, Team.OptionStatus.NEVER);
			team.setAllowFriendlyFire(true);
			team.addEntry(player.getName());
		} else if(!team.getEntries().contains(player.getName())) {
			team.addEntry(player.getName());
		}
		return team;
	}

	@Override
	public void createNewMysteryPotion(PotionEffectType type, String name, int duration, int amplifier) {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		// The overwrite flag true replaces any effect of this type already present.
		meta.addCustomEffect(new PotionEffect(type, duration, amplifier), true);
		meta.setDisplayName(Utils.chat(name));
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		// A random color comes from the shared list; with an empty list, nextInt(0, 0) throws
		// IllegalArgumentException.
		meta.setColor(MysteryPotions.getMysteryColors().get(ThreadLocalRandom.current().nextInt(0, MysteryPotions.getMysteryColors().size())));
		meta.setLore(Lists.newArrayList());
		potion.setItemMeta(meta);
		// The finished potion joins the shared list; repeated calls add repeated entries.
		MysteryPotions.getMysteryPotions().add(potion);
	}

	@Override
	public ItemStack getItemInMainHand(Player player) {
		return player.getInventory().getItemInMainHand();
	}

	@Override
	public void spawnParticle(Block block) {
		// Offsets are the block's x and y over 255 and z over 225; a block at y=255 gets a y
		// offset of 1.0.
		block.getWorld().spawnParticle(Particle.SPELL_MOB, block.getLocation().add(0, 1, 0), 200, block.getLocation().getX() / 255, block.getLocation().getY() / 255,
				block.getLocation().getZ() / 225, 1);
	}

	@Override
	public String getInventoryTitle(InventoryClickEvent inventoryevent) {
		return inventoryevent.getInventory().getTitle();
	}
}
