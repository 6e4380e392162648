/*
 * Dispatches player subcommands of the allenor and mm commands: the first argument picks the
 * action, the argument count picks which block runs it, and most actions check their own
 * permission node. Joining, leaving and random joining go through GameManager and Arena, menu and
 * shop open inventories from their managers, top orders a Leaderboard and prints its leaders, and
 * stats fills the Stats message lines from the player's persistent data. Unknown or incomplete
 * input gets a usage list or hint, and console senders get a refusal.
 */
package commands.arena;

import com.google.common.collect.Lists;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import java.util.List;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.MenuArenaManager;
import allenor.managers.ShopManager;
import allenor.managers.leaderboards.Leader;
import allenor.managers.leaderboards.Leaderboard;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import util.Utils;

/**
 * Handles /allenor and /mm for players. The blocks are independent ifs, not else-ifs, so one
 * call can send several messages.
 */
public class GameCmd implements CommandExecutor {
	
	/**
	 * Messages config fetched once when the executor is created; each permission denial and arena
	 * message below is read from it.
	 */
	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();


	/**
	 * Returns true for every player call, so Bukkit never adds the plugin.yml usage text for
	 * players; it returns false only for non-player senders.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
         
		if(sender instanceof Player) {
			Player p = (Player)sender;
			GameManager gm = AlleNor.getGameManager();
		
			// Compares the registered command name, not the typed label, so aliases of either
			// command also land here.
			if(cmd.getName().equalsIgnoreCase("allenor") || cmd.getName().equalsIgnoreCase("mm")) {
				
				    // A bare command prints the usage list to holders of mm.user and a denial to
				    // everyone else.
				    if(args.length == 0) {
				    if(p.hasPermission("mm.user")) {
					     p.sendMessage(Utils.chat("&c/mm &ejoin <arena>"));
					     p.sendMessage(Utils.chat("&c/mm &erandomjoin"));
					     p.sendMessage(Utils.chat("&c/mm &emenu"));
					     p.sendMessage(Utils.chat("&c/mm &eleave"));
					     p.sendMessage(Utils.chat("&c/mm &eshop"));
					     p.sendMessage(Utils.chat("&c/mm &earenas list"));
					     p.sendMessage(Utils.chat("&c/mm &estats"));
					     p.sendMessage(Utils.chat("&c/mm &etop <type>"));
				    }else {
					     p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					     
				    }
				    }
				    
				    
				    
				    
				    // The join, top and unknown-subcommand checks read args[0], so they sit behind
				    // this guard; the later blocks check exact lengths themselves.
				    if(args.length > 0) {
				    if(args[0].equalsIgnoreCase("join")) {
				    	// Only the bare form is answered here; join with an arena name is handled
				    	// in the two-argument block.
				    	if(args.length == 1) {
				       p.sendMessage(Utils.chat("&cWrong Command,Missing Args &b<name> &cUse: &e/mm &ejoin <arena>"));
				    }
	                }
				    
				    if(args[0].equalsIgnoreCase("top")) {
				    	// The length test short-circuits before args[1] is read; for example /mm
				    	// top or /mm top coins prints the five board types.
				    	if(args.length < 2 || (!args[1].equalsIgnoreCase("money")&&!args[1].equalsIgnoreCase("kills")&&!args[1].equalsIgnoreCase("deaths")&&!args[1].equalsIgnoreCase("wins")&&!args[1].equalsIgnoreCase("losses"))) {
				    	p.sendMessage(Utils.chat("&cWrong Command, Avaliable Leaderboards"));
					    p.sendMessage(Utils.chat("&eMoney"));
					    p.sendMessage(Utils.chat("&eKills"));
					    p.sendMessage(Utils.chat("&eDeaths"));
					    p.sendMessage(Utils.chat("&eWins"));
					    p.sendMessage(Utils.chat("&eLosses"));
				    }
				    }
				    
				    // Anything outside the nine known subcommands, for example /mm foo, gets the
				    // full command list; help counts as known even though it is not on the list.
				    if(!args[0].equalsIgnoreCase("join")&&!args[0].equalsIgnoreCase("randomjoin")&&!args[0].equalsIgnoreCase("shop")&&!args[0].equalsIgnoreCase("menu")&&!args[0].equalsIgnoreCase("stats")&&!args[0].equalsIgnoreCase("arenas")&&!args[0].equalsIgnoreCase("leave")&&!args[0].equalsIgnoreCase("top")&&!args[0].equalsIgnoreCase("help")) {
				    	
				    			    	p.sendMessage(Utils.chat("&cWrong Command, Avaliable Commands"));
				    		    			     p.sendMessage(Utils.chat("&c/mm &ejoin <arena>"));
				    		    			     p.sendMessage(Utils.chat("&c/mm &erandomjoin"));
				    		    			     p.sendMessage(Utils.chat("&c/mm &emenu"));
				    		    			     p.sendMessage(Utils.chat("&c/mm &eleave"));
				    		    			     p.sendMessage(Utils.chat("&c/mm &eshop"));
				    		    			     p.sendMessage(Utils.chat("&c/mm &earenas list"));
				    		    			     p.sendMessage(Utils.chat("&c/mm &estats"));
				    		    			     p.sendMessage(Utils.chat("&c/mm &etop <type>"));
				    }
				    }
				    
				    // Both join and the arenas or top subcommands take exactly two arguments.
				    // Each permission check denies only its own subcommand.
				    if(args.length == 2) {
				    if(p.hasPermission("mm.user.join")) {
				    if(args[0].equalsIgnoreCase("join")) {
		            String name = args[1];
		              // A StringIndexOutOfBoundsException thrown during the lookup or join is
		              // turned into the InvalidArgs message instead of propagating.
		              try {
		            // The arena must exist and the player must not already be in one before
		            // arena.add performs the join.
		            if(gm.exists(name)) {
		            	if(!gm.isInArena(p)) {
		            	Arena arena = gm.getArena(name);
		            	arena.add(p);
		            }else {
		            	p.sendMessage(Utils.chat(mes.getString("YouAreAlreadyInAnArena")));
		            }
		            }else {
			            p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
		            }
		            }catch(StringIndexOutOfBoundsException e) {
			            p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));		            
		            }
		            
				    }
				    }else if(args[0].equalsIgnoreCase("join")) {
					     p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
				    }
		         
				    
		            
		            if(p.hasPermission("mm.user.arenas.list")) {
		            	 if(args[0].equalsIgnoreCase("arenas")) {
		            		 if(args[1].equalsIgnoreCase("list")) {
		            	// Copies the arena names from the map's key set, so they print in that
		            	// set's iteration order.
		            	List<String> arenas = Lists.newArrayList(gm.getArenas().keySet());
		            	p.sendMessage(Utils.chat("&aArenas: "));
		            	for(String s : arenas) {
		            	p.sendMessage(Utils.chat("&e- &c"+s));
		            	}
		         }
		            }
		            }else if(args[0].equalsIgnoreCase("arenas")) {
					     p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
		            }
				    
				    
				    if(p.hasPermission("mm.user.tops")) {
				    	if(args[0].equalsIgnoreCase("top")) {
				    		if(args[1].equalsIgnoreCase("money")) {
					     // orderMoney runs on the board before the loop reads the money list, and
					     // ranks are printed as #1, #2 and onward.
					     List<Leader> money = Leaderboard.getMoney();
					     Leaderboard l = AlleNor.getLeaderboard();
				    	 l.orderMoney();
				    	 p.sendMessage(Utils.chat(mes.getString("LeadersOfMoney")));
				    	 // The counter is incremented after each send and the loop breaks when it
				    	 // reaches 10, so at most nine leaders print: after the ninth line i
				    	 // becomes 10.
				    	 int i = 1;
				    	 for(Leader leader : money) {
				    	 // The name is looked up through Bukkit.getOfflinePlayer by the leader's
				    	 // UUID, followed by the leader's money.
				    	 p.sendMessage(Utils.chat("&b #"+i+Utils.chat(" &e"+Bukkit.getOfflinePlayer(leader.getId()).getName()+" &d")+leader.getMoney()));
				    	 i++;
				    	 
				    	 if(i == 10) {
				    		 break;
				    	 }
				    	 }
				    	 }
				    		// The other boards repeat the money pattern with their own getter,
				    		// order call, header message and value, each also capped at nine rows.
				    		if(args[1].equalsIgnoreCase("wins")) {
					            List<Leader> wins = Leaderboard.getWins();
					         
						     Leaderboard l = AlleNor.getLeaderboard();
						      l.orderWins();
					    	  p.sendMessage(Utils.chat(mes.getString("LeadersOfWins")));
						      int i = 1;
						      for(Leader leader : wins) {
						      p.sendMessage(Utils.chat("&b #"+i+Utils.chat(" &e"+Bukkit.getOfflinePlayer(leader.getId()).getName()+" &d")+leader.getWins()));
						      i++;
						      
						      if(i == 10) {
					    		 break;
					    	 }
						      }
				    		}
				    		if(args[1].equalsIgnoreCase("losses")) {
							     List<Leader> losses = Leaderboard.getLosses();
							     Leaderboard l = AlleNor.getLeaderboard();
							     l.orderLosses();
						    	 p.sendMessage(Utils.chat(mes.getString("LeadersOfLosses")));
							     int i = 1;
							     for(Leader leader : losses) {
							     p.sendMessage(Utils.chat("&b #"+i+Utils.chat(" &e"+Bukkit.getOfflinePlayer(leader.getId()).getName()+" &d")+leader.getLosses()));
							     i++;
							     
							     if(i == 10) {
						    		 break;
						    	 }
							         
							     }
					           }
				    		if(args[1].equalsIgnoreCase("kills")) {
								     List<Leader> kills = Leaderboard.getKills();
								     Leaderboard l = AlleNor.getLeaderboard();
								     l.orderKills();
							    	 p.sendMessage(Utils.chat(mes.getString("LeadersOfKills")));
								     int i = 1;
								     for(Leader leader : kills) {
								     p.sendMessage(Utils.chat("&b #"+i+Utils.chat(" &e"+Bukkit.getOfflinePlayer(leader.getId()).getName()+" &d")+leader.getKills()));
								     i++;
								     
								     if(i == 10) {
							    		 break;
							    	 }
								     }
					           }
				    		if(args[1].equalsIgnoreCase("deaths")) {
									     List<Leader> deaths = Leaderboard.getDeaths();
									     Leaderboard l = AlleNor.getLeaderboard();
									     l.orderDeaths();
								    	 p.sendMessage(Utils.chat(mes.getString("LeadersOfDeaths")));
									     int i = 1;
									     for(Leader leader : deaths) {
									     p.sendMessage(Utils.chat("&b #"+i+Utils.chat(" &e"+Bukkit.getOfflinePlayer(leader.getId()).getName()+" &d")+leader.getDeaths()));
									     i++;
									     
									     if(i == 10) {
								    		 break;
								    	 }
									     }
						           }
				    	}
				    }
				    
				    }
				    // Subcommands that take no extra argument run only with exactly one argument,
				    // so for example /mm stats extra matches none of them.
				    if(args.length == 1) {
				   
				    if(args[0].equalsIgnoreCase("leave")) {
				    	if(p.hasPermission("mm.user.leave")) {
				    	// Leaving is delegated to the arena the player is in; outside an arena the
				    	// player gets YouAreNotInAArena.
				    	if(gm.isInArena(p)) {
				    		Arena arena = gm.getArenaByPlayer(p);
				    		arena.leave(p);
				    	}else {
				             p.sendMessage(Utils.chat(mes.getString("YouAreNotInAArena")));
				    	}
				    	}else {
				             p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
				    	}
				    }
				    if(args[0].equalsIgnoreCase("menu")) {
				    	if(p.hasPermission("mm.user.menu")) {
				    	MenuArenaManager mma = AlleNor.getArenaManager();
				    	// Opens the arena selection inventory built by the menu manager.
				    	p.openInventory(mma.getArenas());
				    	}else {
				             p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
				    	}
				    }
				    if(args[0].equalsIgnoreCase("shop")) {
				    	if(p.hasPermission("mm.user.shop")) {
				    	ShopManager sp = AlleNor.getShopManager();
				    	p.openInventory(sp.getShopInventory());
				    	}else {
				             p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
				    	}
				    }
				    if(args[0].equalsIgnoreCase("help")) {
				    	if(p.hasPermission("mm.user.help")) {
					     // Same entries as the bare-command list except top.
					     p.sendMessage(Utils.chat("&c/mm &ejoin"));
					     p.sendMessage(Utils.chat("&c/mm &erandomjoin"));
					     p.sendMessage(Utils.chat("&c/mm &emenu"));
					     p.sendMessage(Utils.chat("&c/mm &eleave"));
					     p.sendMessage(Utils.chat("&c/mm &eshop"));
					     p.sendMessage(Utils.chat("&c/mm &earenas list"));
					     p.sendMessage(Utils.chat("&c/mm &estats"));
				    	}else {
				             p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
				    	}
				    }
				    if(args[0].equalsIgnoreCase("stats")) {
				    	if(p.hasPermission("mm.user.stats")) {
				    	// Each configured Stats line has its placeholders filled: with 12 kills, a
				    	// line such as &eKills: %kills% becomes &eKills: 12 before colour codes
				    	// are translated.
				    	List<String> stats = mes.getStringList("Stats");
				    	for(String s : stats) {
				    	// The same player's data is looked up again for every line.
				    	PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());	
					   	p.sendMessage(Utils.chat(s
					     .replace("%kills%", String.valueOf(pm.getKills()))
					     .replace("%deaths%", String.valueOf(pm.getDeaths()))
					     .replace("%money%", String.valueOf(pm.getMoney()))
					     .replace("%wins%", String.valueOf(pm.getWins()))
					     .replace("%losses%", String.valueOf(pm.getLosses()))));
				    	}
				    	}else {
				             p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
				    	}
				    }
				    if(args[0].equalsIgnoreCase("randomjoin")) {
				    	if(p.hasPermission("mm.user.randomjoin")) {
				    		// An open arena with room, or NoArenaAvaliable when there is none.
				    		gm.randomJoin(p);
				    	}else {
				             p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
				    	}
				    }
				    }
				
			}
			return true;
		}else {
		
			// Console and other non-player senders get this note, then false, which makes Bukkit
			// show the command's usage text.
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&cOnly Players can send Commands for ZendeVan"));
		}
		return false;
	}
	
}
