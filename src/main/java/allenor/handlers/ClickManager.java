/*
 * Handles clicks in two menus, picked out by their rendered titles, and the leave item used inside
 * arenas. In the arena menu, clicking an item that has meta adds the player to the arena named by
 * its colour-stripped display name. In the shop menu, the clicked item's material picks a
 * purchase: the player needs the matching permission and enough money, and then the price is
 * taken, passes or extras are granted, a confirmation is sent and the handler returns. onLeaver
 * makes a click while holding the configured leave material take an arena player out of their
 * arena.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import util.Utils;

public class ClickManager implements Listener {
	
	private ZendeVan api = AlleNor.getAPI();
	private FileConfiguration mes = AlleNorConfigManager.getInstance()
			.getMessages();
	private FileConfiguration cg = AlleNor.getInstance().getConfig();
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// The cast assumes the clicker is a Player, because getWhoClicked returns a HumanEntity.
		Player p = (Player) e.getWhoClicked();
		if (api.getInventoryTitle(e)
				.equals(Utils.chat(mes.getString("MenuArenasTitle")))) {
			// Clicks on empty slots or air are cancelled outright, so nothing can be placed or
			// moved there.
			if (e.getCurrentItem() == null
					|| e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR
					|| e.getInventory() == null) {
				e.setCancelled(true);
				return;
			}
			// Items without meta leave the click uncancelled and are ignored by both menus.
			if (e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				// The click is already cancelled at this point, and a shift-click only returns
				// without joining or buying anything.
				if (e.isShiftClick()) {
					e.setCancelled(true);
					return;
				}
				GameManager mm = AlleNor.getGameManager();
				ItemStack s = e.getCurrentItem();
				if (s != null) {
					String prefix = s.getItemMeta().getDisplayName();
					// The stripped display name is the arena key, so an item named "Lobby1" with
					// colour codes looks up "Lobby1".
					if (!mm.exists(ChatColor.stripColor(prefix))) {
						p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
						return;
					}
					Arena arena = mm.getArena(ChatColor.stripColor(prefix));
					arena.add(p);
				}
			}

		}else if(api.getInventoryTitle(e)
				.equals(Utils.chat(mes.getString("ShopTitleMenu")))){
			if (e.getCurrentItem() == null
					|| e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR
					|| e.getInventory() == null) {
				e.setCancelled(true);
				return;
			}
			if (e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				if (e.isShiftClick()) {
					e.setCancelled(true);
					return;
				}
				ItemStack s = e.getCurrentItem();
				PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
				// All prices are read from config on every shop click, and a missing key reads as
				// 0 through getInt.
				int ases = cg.getInt("PriceToBuyRoleMurderer");
				int detec = cg.getInt("PriceToBuyRoleDetective");
				int accomp = cg.getInt("PriceToBuyRoleAccomplice");
				int assist = cg.getInt("PriceToBuyRoleAssistant");
				int goldm1 = cg.getInt("PriceToBuyGoldMultiplierAxe");
				int goldm2 = cg.getInt("PriceToBuyGoldMultiplierSword");
				int fakeino = cg.getInt("PriceToBuyFakeInnocent");
				int arrows = cg.getInt("ArrowExtras");
				int balls = cg.getInt("SnowBalls");
				// The material tests run in turn and none can match the same material twice, so at
				// most one purchase branch runs. A failed purchase falls through to tests that
				// cannot match.
				if(s != null && s.getType() == Material.GOLD_AXE){
					if(p.hasPermission("mm.user.shop.buy.gm1")){
						String itemname = s.getItemMeta().getDisplayName();
						// Money is taken only after checkMoney passes, and it is taken before any
						// pass is granted.
						if(pm.checkMoney(goldm1)){
							pm.takeMoney(goldm1);
							// The gold axe grants gold multiplier one plus an accomplice pass, and
							// it is the only purchase here that plays no sound.
							pm.addGoldMultiplierOne(1);
							pm.addAccomplicePass(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				// The gold sword grants a murderer pass along with gold multiplier two, while the
				// iron sword further down grants only the murderer pass.
				if(s != null && s.getType() == Material.GOLD_SWORD){
					if(p.hasPermission("mm.user.shop.buy.gm2")){
						String itemname = s.getItemMeta().getDisplayName();
						if(pm.checkMoney(goldm2)){
							pm.takeMoney(goldm2);
							pm.addMurdererPass(1);
							pm.addGoldMultiplierTwo(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							// Sound.valueOf throws if SoundWhenBuyingAnObject names no Sound
							// constant. By then the money has been taken and the confirmation
							// sent.
							p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if(s != null && s.getType() == Material.IRON_AXE){
					if(p.hasPermission("mm.user.shop.buy.accomplicepass")){
						String itemname = s.getItemMeta().getDisplayName();
						if(pm.checkMoney(accomp)){
							pm.takeMoney(accomp);
							pm.addAccomplicePass(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if(s != null && s.getType() == Material.IRON_SWORD){
					if(p.hasPermission("mm.user.shop.buy.murdererpass")){
						String itemname = s.getItemMeta().getDisplayName();
						if(pm.checkMoney(ases)){
							pm.takeMoney(ases);
							pm.addMurdererPass(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				// Horse barding in gold sells the assistant pass.
				if(s != null && s.getType() == Material.GOLD_BARDING){
					if(p.hasPermission("mm.user.shop.buy.assistantpass")){
						String itemname = s.getItemMeta().getDisplayName();
						if(pm.checkMoney(assist)){
							pm.takeMoney(assist);
							pm.addAssistantPass(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if(s != null && s.getType() == Material.ARROW){
					if(p.hasPermission("mm.user.shop.buy.arrowextra")){
						String itemname = s.getItemMeta().getDisplayName();
						if(pm.checkMoney(arrows)){
							pm.takeMoney(arrows);
							pm.addArrowExtra(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				// The compass is gated by the fakedetective permission and grants a fake detective
				// pass.
				if(s != null && s.getType() == Material.COMPASS){
					if(p.hasPermission("mm.user.shop.buy.fakedetective")){
						String itemname = s.getItemMeta().getDisplayName();
						if(pm.checkMoney(fakeino)){
							pm.takeMoney(fakeino);
							// The price is PriceToBuyFakeInnocent, the key the shop shows.
							pm.addFakeDetectivePass(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if(s != null && s.getType() == Material.BOW){
					if(p.hasPermission("mm.user.shop.buy.detectivepass")){
						String itemname = s.getItemMeta().getDisplayName();
						if(pm.checkMoney(detec)){
							pm.takeMoney(detec);
							pm.addDetectivePass(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				
				// Snowballs grant one unit per click, at the SnowBalls price.
				if(s != null && s.getType() == Material.SNOW_BALL){
					if(p.hasPermission("mm.user.shop.buy.snowballs")){
						String itemname = s.getItemMeta().getDisplayName();
						if(pm.checkMoney(balls)){
							pm.takeMoney(balls);
							pm.addSnowBall(1);
							p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
							p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
							return;
						}else{
							p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
						}
					}else{
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				
				
			}
		}
	}

	@EventHandler
	public void onLeaver(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Reads the config again here, shadowing the field of the same name.
		FileConfiguration cg = AlleNor.getInstance().getConfig();
		ItemStack s = api.getItemInMainHand(p);
		GameManager gm = AlleNor.getGameManager();
		// All four click actions count, whether on a block or in the air. Physical actions such as
		// stepping on a pressure plate do not.
		if (gm.isInArena(p) && (e.getAction().equals(Action.LEFT_CLICK_BLOCK)
				|| e.getAction().equals(Action.LEFT_CLICK_AIR)
				|| e.getAction().equals(Action.RIGHT_CLICK_AIR) || e
				.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
			if (s.getType() != null)
				if (s.getType().equals(
						Material.valueOf(cg.getString("MaterialOfTheLeaveItemLobby")))) {
					Arena arena = gm.getArenaByPlayer(p);
					// The player leaves whichever arena getArenaByPlayer finds for them.
					arena.leave(p);
				}
		}
	}
}
