/*
 * Turns admin-written signs into live arena status signs and leaderboard displays, and rebuilds
 * both after a restart. A sign edit goes through placeSigns. It either saves the sign's position
 * under an arena and starts a repeating refresher, or saves a "leader" entry and fills in a player
 * skull and the sign text once. loadSigns reads the saved arena positions back into the shared
 * static sign map, and runSigns then starts one refresh timer per mapped sign, so loadSigns must
 * run first. loadHeads re-applies the saved leader entries. loadHolograms rebuilds stacks of
 * floating armor-stand names from the "holograms" list. Every display reads ranked lists from
 * Leaderboard, where rank n is list index n-1.
 */
package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import allenor.managers.leaderboards.Leader;
import allenor.managers.leaderboards.LeaderType;
import allenor.managers.leaderboards.Leaderboard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.material.MaterialData;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.error.YAMLException;

import util.Utils;

/**
 * Implements Listener so that placeSigns receives SignChangeEvent once an instance is registered
 * with the server's plugin manager; the other public methods are called directly.
 */
public class SignManager implements Listener {
	
	/**
	 * These four fields are filled when the manager is constructed, so AlleNor's instance, its
	 * game manager and the config manager must already be set up by then; each field keeps the
	 * object its getter returned at that moment.
	 */
	private FileConfiguration config = AlleNor.getInstance().getConfig();
	private FileConfiguration leaderHeads = AlleNorConfigManager.getInstance().getLeaderHeads();
	private FileConfiguration messages = AlleNorConfigManager.getInstance().getMessages();
	private GameManager gameManager = AlleNor.getGameManager();
	/**
	 * Shared across instances and filled by loadSigns() and placeSigns(). runSigns() only covers
	 * signs that existed at load time; placeSigns() starts its own timer.
	 */
	private static HashMap<Block, Arena> signs = new HashMap<Block, Arena>();
	
	/**
	 * Runs after a player finishes writing any sign. It only acts on signs whose first line is
	 * "allenor" or "leader"; every other outcome leaves the typed text in place.
	 */
	@EventHandler
	public void placeSigns(SignChangeEvent e) {
		Player p = e.getPlayer();
		Location loc = e.getBlock().getLocation();
		
		if(!p.hasPermission("mm.admin.sign")) {
			e.setCancelled(true);
			p.sendMessage(Utils.chat(messages.getString("YouDontHavePermission")));
			return;
		}
		
		// Line 0 chooses the sign kind, "allenor" or "leader", ignoring case. Any other text
		// falls through, and the sign is kept as typed.
		if(e.getLine(0).equalsIgnoreCase("allenor")) {
			if(e.getLine(1) == null) {
				return;
			}
			// This sign state is captured once here and reused by every run of the timer below;
			// each run sets its lines and writes them back to the block with update.
			Sign sign = (Sign) e.getBlock().getState();
			// Uses the default locale's grouping, so a count of 1500 would show as "1,500" in an
			// English locale.
			NumberFormat nf = NumberFormat.getInstance();
			FileConfiguration data = AlleNorConfigManager.getInstance().getArenas();
			ConfigurationSection arenasSection = data.getConfigurationSection("arenas");
			String name = e.getLine(1);
			// The arena is fetched before the existence check, but it is only used after that
			// check passes.
			final Arena arena = gameManager.getArena(name);
			
			if(!gameManager.exists(name)) {
				p.sendMessage(Utils.chat(messages.getString("DoesNotExist")));
				return;
			}
			ConfigurationSection arenaSection = arenasSection.getConfigurationSection(e.getLine(1));
			if(arenaSection != null) {
				// The sign's block coordinates and world name are stored under the arena.
				// loadSigns() reads these same keys back on startup.
				arenaSection.set("sign.x", loc.getX());
				arenaSection.set("sign.y", loc.getY());
				arenaSection.set("sign.z", loc.getZ());
				arenaSection.set("sign.world", loc.getWorld().getName());
				
				// Saving now means loadSigns will find the sign after a restart.
				AlleNorConfigManager.getInstance().saveArenas();
				// Registering the block at once lets getArena(Block) and exists(Block) answer for
				// this sign without waiting for a reload.
				signs.put(e.getBlock(), arena);
				p.sendMessage(Utils.chat(messages.getString("Sign-Created-Succefully").replace("%arena%", arena.getName())));

				// Repeats every 15 ticks starting on the next tick, so the status text is written
				// after the event has finished, replacing what the player typed.
				new BukkitRunnable() {

					@Override
					public void run() {
						// Once the arena name is no longer known to the game manager, this timer
						// cancels itself for good; re-creating the arena does not restart it.
						if(gameManager.exists(arena.getName())) {
							sign.setLine(0, Utils.chat(messages.getString("Sign-Title")));
				            // "%arena%" becomes the arena name and "[PREFIX]" its prefix, both
				            // placed into the configured "Sign-Arena" text.
				            sign.setLine(1, Utils.chat(messages.getString("Sign-Arena").replace("%arena%", arena.getName()).replace("[PREFIX]", arena.getPrefix())));
				            // For example, 3 players in game with a maximum of 12 turns
				            // "%players%/%maxplayers%" into "3/12".
				            sign.setLine(2, Utils.chat(messages.getString("Sign-Players").replace("%players%", nf.format(arena.getPlayersInGame().size())).replace("%maxplayers%", nf.format(arena.getMaxPlayers()))));
				            sign.update(true);
				            sign.update();
				            
				            // The attached face points from the sign to the block it hangs on; for
				            // a wall sign that is the wall block, for a standing sign it is the
				            // block below.
				            org.bukkit.material.Sign data = (org.bukkit.material.Sign) sign.getData();
							Block behind = sign.getBlock().getRelative(data.getAttachedFace());
				            // Taken fresh on each run, so each tick starts from the current block
				            // behind the sign.
				            BlockState bstate = behind.getState();
				            
			            	if(arena.getState().equals(ArenaState.WAITING)) {
				            	sign.setLine(3, Utils.chat(messages.getString("WAITING")));
								sign.update(true);
				            	sign.update();
			            		// Material.valueOf needs the config value to be an exact,
			            		// upper-case Material constant name. The data value is cast to a
			            		// byte, which keeps only the low 8 bits, so 5 stays 5 but 300
			            		// would become 44.
			            		bstate.setType(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsWaiting")));
								bstate.setData(new MaterialData(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsWaiting")),
										(byte) config.getInt("Data-BlockMaterialWhenTheArenaIsWaiting")));
			            		// update(true) is what makes the change stick: setType changed the
			            		// snapshot's type, and a non-forced update does not apply a state
			            		// whose type differs from the block.
			            		bstate.update(true);
			            		bstate.update();
			            	}
			            	
					        if(arena.getState().equals(ArenaState.STARTING)) {
					        	sign.setLine(3, Utils.chat(messages.getString("STARTING")));
					        	sign.update(true);
				            	sign.update();
			            		bstate.setType(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsStarting")));
								bstate.setData(new MaterialData(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsStarting")),
										(byte) config.getInt("Data-BlockMaterialWhenTheArenaIsStarting")));
			            		bstate.update(true);
			            		bstate.update();
			            	}
			            	
			            	if(arena.getState().equals(ArenaState.INGAME)) {
			            		sign.setLine(3, Utils.chat(messages.getString("INGAME")));
			            		sign.update(true);
				            	sign.update();
				        		bstate.setType(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsInGame")));
								bstate.setData(new MaterialData(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsInGame")),
										(byte) config.getInt("Data-BlockMaterialWhenTheArenaIsInGame")));
			            		bstate.update(true);
			            		bstate.update();
				        	}
				        	
				        	if(arena.getState().equals(ArenaState.RESTARTING)) {
				        		sign.setLine(3, Utils.chat(messages.getString("RESTARTING")));
				        		sign.update(true);
				            	sign.update();
				        		bstate.setType(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsRestarting")));
								bstate.setData(new MaterialData(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsRestarting")),
										(byte) config.getInt("Data-BlockMaterialWhenTheArenaIsRestarting")));
			            		bstate.update(true);
			            		bstate.update();
				        	}
				        	
				        	// Final writes of both snapshots after whichever state branch ran.
				        	sign.update(true);
				        	sign.update();
				        	bstate.update(true);
				        	bstate.update();
				        
						}else {
							this.cancel();
						}
					}
				}.runTaskTimer(AlleNor.getInstance(), 0L, 15L);			
			}
		}else if(e.getLine(0).equalsIgnoreCase("leader"))
		    if(e.getLine(1) != null && e.getLine(2) != null)
		    	if(e.getBlock().getState() instanceof Sign) {
		            final Sign sign = (Sign) e.getBlock().getState();
		            org.bukkit.material.Sign data = (org.bukkit.material.Sign) sign.getData();
		            Block behind = sign.getBlock().getRelative(data.getAttachedFace());
		            Block up = behind.getRelative(BlockFace.UP);
		            BlockState upState = up.getState();
		            
		            if(upState instanceof Skull) {
		            	final Skull skull = (Skull) upState;
		            	int position = Integer.parseInt(e.getLine(1));
		            	
		            	// A rank of 0 or below is ignored silently, leaving the sign as typed.
		            	if(position > 0) {
		            		final LeaderType type = LeaderType.valueOf(e.getLine(2).toUpperCase());
		  		            // The stored entries are read once and appended to by whichever case
		  		            // runs, then written back as a whole list.
		  		            List<String> leaders = this.leaderHeads.getStringList("locations");
		            		switch (type) {
		            			case WINS:
		            				// A one-shot task 20 ticks later fills in the skull and text
		            				// using the snapshots captured above. Rank 3 reads index 2 of
		            				// getWins(). If the list is shorter than the rank, get throws
		            				// inside the task and the sign keeps its typed text, yet the
		            				// entry below is still saved.
		            				new BukkitRunnable() {
									
		            					@Override
		            					public void run() {
		            						Leader leader = Leaderboard.getWins().get(position - 1);
		            						// The skull type is set to PLAYER before the owner,
		            						// and the owner is the name the server has for the
		            						// leader's id.
		            						skull.setSkullType(SkullType.PLAYER);
											skull.setOwner(Bukkit.getOfflinePlayer(leader.getId()).getName());
											skull.update(true);
											skull.update();
		            						sign.setLine(0, Utils.chat(leaderHeads.getString("WINS")));
		            						sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
		            						sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(leader.getId()).getName())));
		            						sign.setLine(3, Utils.chat("&a&l" + leader.getWins()));
		            						sign.update(true);
		            						sign.update();
		            					}
		            				}.runTaskLater(AlleNor.getInstance(), 20L);
		            					
					            	// Entries have the form world:x:y:z:TYPE:rank, for example
					            	// "world:10.0:64.0:-5.0:WINS:3"; the coordinates are doubles
					            	// and keep their ".0". A world name containing ':' would split
					            	// into more than six parts, and loadHeads would skip that
					            	// entry.
					            	leaders.add(sign.getWorld().getName() + ":" + sign.getLocation().getX() + ":" + sign.getLocation().getY() + ":" + sign.getLocation().getZ() + ":" + "WINS" + ":" + position);
					            	leaderHeads.set("locations", leaders);
					            	// Saved at once and without a duplicate check, so writing the
					            	// same sign twice stores two entries, and loadHeads then
					            	// schedules two updates for it.
					            	AlleNorConfigManager.getInstance().saveLeaderHeads();
							            	
		            			break;
			
		            			// Same steps as WINS, but reading Leaderboard.getLosses() and
		            			// showing the losses count with "&7&l".
		            			case LOSSES:
		            				new BukkitRunnable() {
		            					
		            					@Override
		            					public void run() {
											Leader leader = Leaderboard.getLosses().get(position - 1);
											skull.setSkullType(SkullType.PLAYER);
											skull.setOwner(Bukkit.getOfflinePlayer(leader.getId()).getName());
											skull.update(true);
											skull.update();
								            sign.setLine(0, Utils.chat(leaderHeads.getString("LOSSES")));
								            sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
								            sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(leader.getId()).getName())));
								            sign.setLine(3, Utils.chat("&7&l" + leader.getLosses()));
								            sign.update(true);
								            sign.update();
		            					}
		            				}.runTaskLater(AlleNor.getInstance(), 20L);
		   
					            	leaders.add(sign.getWorld().getName() + ":" + sign.getLocation().getX() + ":" + sign.getLocation().getY() + ":" + sign.getLocation().getZ() + ":" + "LOSSES" + ":" + position);
					            	leaderHeads.set("locations", leaders);
					            	AlleNorConfigManager.getInstance().saveLeaderHeads();
					      
		            		break;
			
		            		// Same steps as WINS, using Leaderboard.getMoney() and "&e&l" for the
		            		// amount.
		            		case MONEY:
		            			new BukkitRunnable() {
			
		            				@Override
		            				public void run() {
		            					Leader leader = Leaderboard.getMoney().get(position - 1);
		            					skull.setSkullType(SkullType.PLAYER);
										skull.setOwner(Bukkit.getOfflinePlayer(leader.getId()).getName());
										skull.update(true);
										skull.update();
										sign.setLine(0, Utils.chat(leaderHeads.getString("MONEY")));
										sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
										sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(leader.getId()).getName())));
										sign.setLine(3, Utils.chat("&e&l" + leader.getMoney()));
										sign.update(true);
										sign.update();			
									}
								}.runTaskLater(AlleNor.getInstance(), 20L);
						    	
					            leaders.add(sign.getWorld().getName() + ":" + sign.getLocation().getX() + ":" + sign.getLocation().getY() + ":" + sign.getLocation().getZ() + ":" + "MONEY" + ":" + position);
					            leaderHeads.set("locations", leaders);
					            AlleNorConfigManager.getInstance().saveLeaderHeads();
					        	
		            		break;

		            		// Same steps as WINS, using Leaderboard.getKills() and "&c&l" for the
		            		// kill count.
		            		case KILLS:
		            			new BukkitRunnable() {
			
		            				@Override
		            				public void run() {
		            					Leader leader = Leaderboard.getKills().get(position - 1);
		            					skull.setSkullType(SkullType.PLAYER);
										skull.setOwner(Bukkit.getOfflinePlayer(leader.getId()).getName());
										skull.update(true);
										skull.update();
										sign.setLine(0, Utils.chat(leaderHeads.getString("KILLS")));
										sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
										sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(leader.getId()).getName())));
										sign.setLine(3, Utils.chat("&c&l" + leader.getKills()));
										sign.update(true);
										sign.update();			
									}
								}.runTaskLater(AlleNor.getInstance(), 20L);
						    	
					            leaders.add(sign.getWorld().getName() + ":" + sign.getLocation().getX() + ":" + sign.getLocation().getY() + ":" + sign.getLocation().getZ() + ":" + "KILLS" + ":" + position);
					            leaderHeads.set("locations", leaders);
					            AlleNorConfigManager.getInstance().saveLeaderHeads();
					        	
		            		break;
		            		
		            		// Same steps as WINS, using Leaderboard.getDeaths() and "&4&l" for the
		            		// death count.
		            		case DEATHS:
		            			new BukkitRunnable() {
			
		            				@Override
		            				public void run() {
		            					Leader leader = Leaderboard.getDeaths().get(position - 1);
		            					skull.setSkullType(SkullType.PLAYER);
										skull.setOwner(Bukkit.getOfflinePlayer(leader.getId()).getName());
										skull.update(true);
										skull.update();
										sign.setLine(0, Utils.chat(leaderHeads.getString("DEATHS")));
										sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
										sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(leader.getId()).getName())));
										sign.setLine(3, Utils.chat("&4&l" + leader.getDeaths()));
										sign.update(true);
										sign.update();			
									}
								}.runTaskLater(AlleNor.getInstance(), 20L);
						    	
					            leaders.add(sign.getWorld().getName() + ":" + sign.getLocation().getX() + ":" + sign.getLocation().getY() + ":" + sign.getLocation().getZ() + ":" + "DEATHS" + ":" + position);
					            leaderHeads.set("locations", leaders);
					            AlleNorConfigManager.getInstance().saveLeaderHeads();
					        		
		            			break;
							// A LeaderType without a case here records nothing and leaves the sign
							// as typed.
							default:
								break;
		            		}
						}
					}
				}
	}
	
	/**
	 * Rebuilds the shared sign map from the sign.x/y/z/world keys written by placeSigns. It only
	 * registers signs; runSigns starts their refresh timers. Nothing happens when the arenas file
	 * does not exist.
	 */
	public void loadSigns() {
		if(AlleNorConfigManager.getInstance().getArenasFile().exists()) {
			try {
				final FileConfiguration base = AlleNorConfigManager.getInstance().getArenas();
				// getKeys(false) yields only the direct children of "arenas", that is, one key per
				// arena section.
				for(String key : base.getConfigurationSection("arenas").getKeys(false)) {
					String world = base.getString("arenas." + key + ".sign.world");
					// Arenas that never had a sign placed have no sign.world and are skipped.
					if(world != null) {
						double signx = base.getDouble("arenas." + key + ".sign.x");
						double signy = base.getDouble("arenas." + key + ".sign.y");
						double signz = base.getDouble("arenas." + key + ".sign.z");
						// The stored coordinates came from a block location, so they are whole
						// numbers and this Location lands on the same block.
						Location sign = new Location(Bukkit.getWorld(world), signx, signy, signz);
						Block block = sign.getBlock();
						BlockState state = block.getState();
						
						if(state instanceof org.bukkit.block.Sign) {
							org.bukkit.block.Sign show = (org.bukkit.block.Sign) state;
							FileConfiguration messages = AlleNorConfigManager.getInstance().getMessages();
							
							// The block must still show the coloured "Sign-Title" on its first
							// line, compared ignoring case. A sign that was re-edited is skipped
							// with no console message.
							if(!show.getLine(0).equalsIgnoreCase(Utils.chat(messages.getString("Sign-Title")))) continue;
							if(show.getLine(0).equalsIgnoreCase(Utils.chat(messages.getString("Sign-Title")))) {
								// The arena is the one whose section holds this sign, whatever the
								// "Sign-Arena" format shows beside its name.
								Arena arena = gameManager.getArena(base.getString("arenas." + key + ".name"));
								Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "Sign Loaded Succefully for " + key);
								// Signs registered here are the only ones a later runSigns call
								// will animate.
								signs.put(block, arena);
								}
						} else {
							Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Block not Sign Found " + key + " Skiped This Sign");
						}
					}
				}
			}catch(YAMLException ex) {
				// Only YAML errors are caught and printed; any other exception leaves the method.
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Re-applies every stored leader head one second after load, using the entries written by
	 * placeSigns(). Malformed entries are skipped only when their part count is wrong. Bad numbers
	 * or a bad type throw.
	 */
	public void loadHeads() {
		if(AlleNorConfigManager.getInstance().getLeaderHeadsFile().exists())
			if(leaderHeads.getStringList("locations") != null) {
				try {
					// The list is read again here; the entries come from placeSigns' leader
					// branch.
					Iterator<String> iterator = leaderHeads.getStringList("locations").iterator();
					
					while(iterator.hasNext()) {
						String key = iterator.next();
							
						// Entries are stored as world:x:y:z:type:position
						String[] parts = key.split(":");
							
						if(parts.length == 6 && 
								parts[0] != null &&
								parts[1] != null &&
								parts[2] != null &&
								parts[3] != null &&
								parts[4] != null &&
								parts[5] != null) {
							final World world = Bukkit.getWorld(parts[0]);
							// Double.valueOf accepts the "10.0" style coordinates that placeSigns
							// writes.
							final double x = Double.valueOf(parts[1]);
							final double y = Double.valueOf(parts[2]);
							final double z = Double.valueOf(parts[3]);
							// The type is upper-cased before lookup, which matches the upper-case
							// names written by placeSigns().
							final LeaderType type = LeaderType.valueOf(parts[4].toUpperCase());
							// placeSigns only stores ranks above zero. A rank of 0 edited in by
							// hand would make get(-1) throw inside the task.
							final int position = Integer.valueOf(parts[5]);
							
							// Each entry gets its own one-shot task 20 ticks later; the block,
							// sign and skull are looked up inside the task, not at load time.
							new BukkitRunnable() {
								
								@Override
								public void run() {
									Location loc = new Location(world, x, y, z);
									Block block = loc.getBlock();
									BlockState signState = block.getState();
									
									// When the saved spot is no longer a sign, or has no skull
									// above its backing block, the entry is skipped but stays in
									// the config.
									if(signState instanceof Sign) {		
										Sign sign = (Sign) signState;
										org.bukkit.material.Sign signData = (org.bukkit.material.Sign) sign.getData();
										Block behind = sign.getBlock().getRelative(signData.getAttachedFace());
										Block up = behind.getRelative(BlockFace.UP);
										if(up.getState() instanceof Skull) {
											final Skull skull = (Skull) up.getState();
											// There is no default branch, so a type without a case
											// leaves the sign untouched.
											switch (type) {
												case WINS:
													// The same rank n maps to index n-1 here, matching
													// placeSigns().
													Leader leader = Leaderboard.getWins().get(position - 1);
													skull.setSkullType(SkullType.PLAYER);
													skull.setOwner(Bukkit.getOfflinePlayer(leader.getId()).getName());
													skull.update(true);
													skull.update();
													sign.setLine(0, Utils.chat(leaderHeads.getString("WINS")));
													sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
													sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(leader.getId()).getName())));
													// The colour codes and line layout match placeSigns,
													// so a reloaded sign looks the same as a freshly
													// placed one.
													sign.setLine(3, Utils.chat("&a&l" + leader.getWins()));
													sign.update(true);
													sign.update();
											break;
														
												case LOSSES:
													// Same steps as WINS, reading getLosses() and
													// showing the losses count.
													Leader lossesLeader = Leaderboard.getLosses().get(position - 1);
													skull.setSkullType(SkullType.PLAYER);
													skull.setOwner(Bukkit.getOfflinePlayer(lossesLeader.getId()).getName());
													skull.update(true);
													skull.update();
													sign.setLine(0, Utils.chat(leaderHeads.getString("LOSSES")));
													sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
													sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(lossesLeader.getId()).getName())));
													sign.setLine(3, Utils.chat("&7&l" + lossesLeader.getLosses()));
													sign.update(true);
													sign.update();
														
												break;
														
												case MONEY:
														
													// Same steps as WINS, reading getMoney() and showing
													// the money value.
													Leader moneyLeader = Leaderboard.getMoney().get(position - 1);
													skull.setSkullType(SkullType.PLAYER);
													skull.setOwner(Bukkit.getOfflinePlayer(moneyLeader.getId()).getName());
													skull.update(true);
													skull.update();
													sign.setLine(0, Utils.chat(leaderHeads.getString("MONEY")));
													sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
													sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(moneyLeader.getId()).getName())));
													sign.setLine(3, Utils.chat("&e&l" + moneyLeader.getMoney()));
													sign.update(true);
													sign.update();
														
												break;
														
												case KILLS:
														
													// Same steps as WINS, reading getKills() and showing
													// the kill count.
													Leader killsLeader = Leaderboard.getKills().get(position - 1);
													skull.setSkullType(SkullType.PLAYER);
													skull.setOwner(Bukkit.getOfflinePlayer(killsLeader.getId()).getName());
													skull.update(true);
													skull.update();
													sign.setLine(0, Utils.chat(leaderHeads.getString("KILLS")));
													sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
													sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(killsLeader.getId()).getName())));
													sign.setLine(3, Utils.chat("&c&l" + killsLeader.getKills()));
													sign.update(true);
													sign.update();
														
												break;
														
												case DEATHS:
													// Same steps as WINS, reading getDeaths() and
													// showing the death count.
													Leader deaths = Leaderboard.getDeaths().get(position - 1);
													skull.setSkullType(SkullType.PLAYER);
													skull.setOwner(Bukkit.getOfflinePlayer(deaths.getId()).getName());
													skull.update(true);
													skull.update();
													sign.setLine(0, Utils.chat(leaderHeads.getString("DEATHS")));
													sign.setLine(1, Utils.chat(leaderHeads.getString("leaderheadsLine1").replace("%position%", String.valueOf(position))));
													sign.setLine(2, Utils.chat(leaderHeads.getString("leaderheadsLine2").replace("%player%", Bukkit.getOfflinePlayer(deaths.getId()).getName())));
													sign.setLine(3, Utils.chat("&4&l" + deaths.getDeaths()));
													sign.update(true);
													sign.update();
												break;
											}
										}
									}
								}
							}.runTaskLater(AlleNor.getInstance(), 20L);
						}
					}
				}catch(YAMLException e) {
					e.printStackTrace();
				}
			}
	}
	
	/**
	 * Rebuilds floating leaderboards from the "holograms" entries in the leader heads config. For
	 * each entry it clears old armor stands at the spot, spawns an invisible header stand, then
	 * adds up to nine ranked rows below it, each 0.5 blocks lower. Unlike loadHeads, it does this
	 * immediately rather than in a delayed task.
	 */
	public void loadHolograms() {
        if(AlleNorConfigManager.getInstance().getLeaderHeadsFile().exists())
            if(leaderHeads.getStringList("holograms") != null) {
                try {
                    Iterator<String> iterator = leaderHeads.getStringList("holograms").iterator();

                    while(iterator.hasNext()) {
                        String key = iterator.next();

                        // Entries are stored as world:x:y:z:type
                        String[] parts = key.split(":");
                        if(parts.length == 5 && 
            		        parts[0] != null &&
            		        parts[1] != null &&
            		        parts[2] != null &&
            		        parts[3] != null &&
            		        parts[4] != null) {
                        	World world = Bukkit.getWorld(parts[0]);
                            double x = Double.valueOf(parts[1]);
                            double y = Double.valueOf(parts[2]);
                            double z = Double.valueOf(parts[3]);
                            // The type is not upper-cased here, so the stored text must match the
                            // LeaderType constant exactly, e.g. "KILLS" and not "kills"; any other
                            // text makes valueOf throw.
                            LeaderType type = LeaderType.valueOf(parts[4]);
                        
                            Location loc = new Location(world, x, y, z);
                            // The search box has no horizontal margin and reaches 10 blocks up and
                            // down. Every armor stand found is removed, not only ones this method
                            // made. The lowest row sits 4.5 blocks below the header, inside that
                            // range, so a rerun clears the previous stack instead of stacking a
                            // second one.
                            Collection<Entity> ent = loc.getWorld().getNearbyEntities(loc, 0.0, 10.0, 0.0);
                            for(Entity entity : ent) {
                                if(entity != null && entity instanceof ArmorStand) {
                                        entity.remove();
                                }
                            }
                            // The header stand sits at the exact stored point; its name is the
                            // configured "LeadersOf..." message for the type.
                            ArmorStand stand = loc.getWorld().spawn(loc, ArmorStand.class);
                            stand.setGravity(false);
                            stand.setVisible(false);
                            stand.setCustomNameVisible(true);
                            // i and pos advance together, so list.get(pos - 1) is the same element
                            // as list.get(i), and pos is the displayed rank.
                            int i;
                            int pos = 1;
                        
                            switch (type) {
                            case WINS:
                            	
                            	stand.setCustomName(Utils.chat(messages.getString("LeadersOfWins")));
                                List<Leader> wins = Leaderboard.getWins();
                            	
                                for(i = 0; i < wins.size(); i++) {
                                    // loc itself is moved down on every pass. With a header at
                                    // y=70, the rows land at 69.5, 69.0 and so on down to 65.5 for
                                    // a ninth row.
                                    loc.setY(loc.getY() - 0.5);
                                    ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
                                    Leader leader = wins.get(pos - 1);
                                    hologram.setGravity(false);
                                    hologram.setVisible(false);
                                    hologram.setCustomNameVisible(true);
                                    // The row name is "&b# " plus the rank, then " &e" and the
                                    // player name, then " &d" and the value; for rank 1 that reads
                                    // "# 1 <name> <wins>" once the colour codes are translated.
                                    StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
                                    build.append(leader.getWins());
                                    hologram.setCustomName(Utils.chat("&b# " + pos + build));
                                    pos++;
                                    // pos is checked after it is incremented, so the loop stops
                                    // after rank 9; a shorter list ends sooner, and an empty list
                                    // leaves only the header.
                                    if(pos == 10) break;
                                }
                            break;
    
                            	case LOSSES:
                            	
                            		// Same layout as WINS, titled by "LeadersOfLosses" and showing
                            		// each leader's losses.
                            		stand.setCustomName(Utils.chat(messages.getString("LeadersOfLosses")));
                            		List<Leader> losses = Leaderboard.getLosses();
                                
                            		for(i = 0; i < losses.size(); i++) {
                            			loc.setY(loc.getY() - 0.5);
                            			ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
                            			Leader leader = losses.get(pos - 1);
                            			hologram.setGravity(false);
                            			hologram.setVisible(false);
                            			hologram.setCustomNameVisible(true);
                                    StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
                                    build.append(leader.getLosses());
                                    hologram.setCustomName(Utils.chat("&b# " + pos + build));
                                    pos++;
                                    if(pos == 10) break;
                            		}
                            	break;
                            
                            	case MONEY:
                            	
                            		// Same layout as WINS, titled by "LeadersOfMoney" and showing
                            		// each leader's money.
                            		stand.setCustomName(Utils.chat(messages.getString("LeadersOfMoney")));
                            		List<Leader> money = Leaderboard.getMoney();
                                
                            		for(i = 0; i < money.size(); i++) {
                            			loc.setY(loc.getY() - 0.5);
                            			ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
                            			Leader leader = money.get(pos - 1);
                            			hologram.setGravity(false);
                            			hologram.setVisible(false);
                            			hologram.setCustomNameVisible(true);
                                    hologram.setCustomNameVisible(true);
                                    StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
                                    build.append(leader.getMoney());
                                    hologram.setCustomName(Utils.chat("&b# " + pos + build));
                                    pos++;
                                    if(pos == 10) break;
                            		}
                            	break;
         
                            case KILLS:
                            	
                            	// Same layout as WINS, titled by "LeadersOfKills" and showing each
                            	// leader's kills.
                            	stand.setCustomName(Utils.chat(messages.getString("LeadersOfKills")));
                                List<Leader> kills = Leaderboard.getKills();
                    
                                for(i = 0; i < kills.size(); i++) {
                                    loc.setY(loc.getY() - 0.5);
                                    ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
                                    Leader leader = kills.get(pos - 1);
                                    hologram.setGravity(false);
                                    hologram.setVisible(false);
                                    hologram.setCustomNameVisible(true);
                                    
                                    StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
                                    build.append(leader.getKills());
                                    hologram.setCustomName(Utils.chat("&b# " + pos + build));
                                    pos++;
                                    if(pos == 10) break;
                                }
                            break;
                            
                            case DEATHS:
                            	
                            	// Same layout as WINS, titled by "LeadersOfDeaths" and showing
                            	// each leader's deaths.
                            	stand.setCustomName(Utils.chat(messages.getString("LeadersOfDeaths")));
                            	List<Leader> deaths = Leaderboard.getDeaths();
                                
                            	for(i = 0; i < deaths.size(); i++) {
                            		loc.setY(loc.getY() - 0.5);
                            		ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
                                    Leader leader = deaths.get(pos - 1);
                                    hologram.setGravity(false);
                                    hologram.setVisible(false);
                                    hologram.setCustomNameVisible(true);
                                    StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
                                    build.append(leader.getDeaths());
                                    hologram.setCustomName(Utils.chat("&b# " + pos + build));
                                    pos++;
                                    if(pos == 10) break;
                            	}
                            	break;
							// For a type without a case, only the unnamed header stand is spawned.
							default:
								break;
                            }
                        }
                    }
                }catch(YAMLException e) {
                    e.printStackTrace();
                }
            }
	}

	/**
	 * Returns the static map itself, so changes made by a caller are seen by every instance and by
	 * later runSigns calls.
	 */
	public static HashMap<Block, Arena> getSigns() {
		return signs;
	}
	
	/**
	 * Returns null when the block was never registered by placeSigns or loadSigns.
	 */
	public Arena getArena(Block block) {
		return signs.get(block);
	}
	
	public boolean exists(Block block) {
		return signs.containsKey(block);
	}
	
	/**
	 * Starts a 20-tick refresh timer for every sign registered by loadSigns(). The block state
	 * behind each sign is captured once, at the moment the timer starts. Calling this method twice
	 * runs two timers per sign.
	 */
	public void runSigns() {
		for(Block block : signs.keySet()) {
			// A null key is skipped; a HashMap can hold one.
			if(block != null) {
				final Arena arena = getArena(block);
				// A registered block that is no longer a sign gets no timer but stays in the map.
				if(block.getState() instanceof Sign) {
					// This snapshot is reused by every run of the timer; each run sets its lines
					// and writes them back to the block.
					final Sign sign = (Sign) block.getState();
					org.bukkit.material.Sign data = (org.bukkit.material.Sign) sign.getData();
		            Block behind = sign.getBlock().getRelative(data.getAttachedFace());
		            BlockState bstate = behind.getState();
		            NumberFormat nf = NumberFormat.getInstance();
		            
					new BukkitRunnable() {

						@Override
						public void run() {
							// A missing arena only skips the update. Unlike the timer in
							// placeSigns(), this task is never cancelled.
							if(gameManager.exists(arena.getName())) {
								sign.setLine(0, Utils.chat(messages.getString("Sign-Title")));
					            sign.setLine(1, Utils.chat(messages.getString("Sign-Arena").replace("%arena%", arena.getName()).replace("[PREFIX]", arena.getPrefix())));
					            // Here Utils.chat is applied to the message before the
					            // placeholders are replaced, while placeSigns translates after
					            // replacing; for plain numbers the result is the same.
					            sign.setLine(2, Utils.chat(messages.getString("Sign-Players")).replace("%players%", nf.format(arena.getPlayersInGame().size())).replace("%maxplayers%", nf.format(arena.getMaxPlayers())));
					            sign.update(true);
					            // update(true, false) writes the state without applying physics to
					            // neighbouring blocks; the update(true) and update() calls around
					            // it write it again with physics.
					            sign.update(true, false);
					            sign.update();

				            	// Same four state branches and config keys as the timer in
				            	// placeSigns, each matching at most one state.
				            	if(arena.getState().equals(ArenaState.WAITING)) {
					            	sign.setLine(3, Utils.chat(messages.getString("WAITING")));
									sign.update(true, false);
					            	sign.update(true);
					            	sign.update();
				            		// The material name must be an exact Material constant, and
				            		// the data value keeps only its low 8 bits after the byte
				            		// cast.
				            		bstate.setType(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsWaiting")));
									bstate.setData(new MaterialData(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsWaiting")),
											(byte) config.getInt("Data-BlockMaterialWhenTheArenaIsWaiting")));
				            		bstate.update(true, false);
				            		bstate.update(true);
				            		bstate.update();
				            	}
				            	
						        if(arena.getState().equals(ArenaState.STARTING)) {
						        	sign.setLine(3, Utils.chat(messages.getString("STARTING")));
						        	sign.update(true, false);
					            	sign.update(true);
					            	sign.update();
				            		bstate.setType(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsStarting")));
									bstate.setData(new MaterialData(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsStarting")),
											(byte) config.getInt("Data-BlockMaterialWhenTheArenaIsStarting")));
				            		bstate.update(true, false);
				            		bstate.update(true);
				            		bstate.update();
				            	}
				            	
				            	if(arena.getState().equals(ArenaState.INGAME)) {
				            		sign.setLine(3, Utils.chat(messages.getString("INGAME")));
				            		sign.update(true, false);
					            	sign.update(true);
					            	sign.update();
					        		bstate.setType(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsInGame")));
									bstate.setData(new MaterialData(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsInGame")),
											(byte) config.getInt("Data-BlockMaterialWhenTheArenaIsInGame")));
				            		bstate.update(true, false);
				            		bstate.update(true);
				            		bstate.update();
					        	}
					        	
					        	if(arena.getState().equals(ArenaState.RESTARTING)) {
					        		sign.setLine(3, Utils.chat(messages.getString("RESTARTING")));
					        		sign.update(true, false);
					            	sign.update(true);
					            	sign.update();
					        		bstate.setType(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsRestarting")));
									bstate.setData(new MaterialData(Material.valueOf(config.getString("BlockMaterialWhenTheArenaIsRestarting")),
											(byte) config.getInt("Data-BlockMaterialWhenTheArenaIsRestarting")));
				            		bstate.update(true, false);
				            		bstate.update(true);
				            		bstate.update();
					        	}
					        	
					        	// Final writes of both snapshots after whichever branch ran, or of
					        	// the unchanged lines and block when no state matched.
					        	bstate.update(true, false);
					        	bstate.update();
					        	sign.update(true, false);
					        	sign.update();
							}
						}
					}.runTaskTimer(AlleNor.getInstance(), 0L, 20L);
					}
				}
			}
		}
	}
