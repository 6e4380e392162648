/*
 * Runs the murdermysteryadmin or mma admin command for players. It creates and deletes arenas,
 * records gold and spawn points, sets the lobby, spectator, corpse and potion positions, sets
 * numeric limits and places leaderboard holograms. Most subcommands change the live Arena held by
 * the GameManager and write the same change into the arenas config file, saving it at once so the
 * two stay in step. Branches are picked by argument count and keyword in separate if blocks, not
 * an else chain, so one call can pass through several blocks. For example, it can do work in the
 * three-argument block and then print a hint in the block for any argument count.
 */
package commands.arena;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.WorldManager;
import allenor.managers.leaderboards.Leader;
import allenor.managers.leaderboards.LeaderType;
import allenor.managers.leaderboards.Leaderboard;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import util.Utils;

/**
 * Bukkit calls onCommand each time a command handled by this executor is used; the class keeps no
 * state of its own, so every call reads the managers and config files afresh.
 */
public class ArenaCmd implements CommandExecutor{

	/**
	 * Returns true whenever the sender is a player, even when the command name, permission or
	 * arguments match nothing, so Bukkit never prints usage text for players; any other sender
	 * gets a console message and false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// The game manager is fetched before the sender check; it owns the live Arena objects that
		// the subcommands look up by name with exists and getArena.
		GameManager am = AlleNor.getGameManager();
		if(sender instanceof Player){
			Player p = (Player) sender;
			// Four config files are read: the arenas file, the plugin's main config (used only for
			// the potion block material), the messages file that supplies every reply looked up by
			// key, and the leader heads file where hologram positions are kept.
			FileConfiguration arena = AlleNorConfigManager.getInstance().getArenas();
			FileConfiguration cg = AlleNor.getInstance().getConfig();
			FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();
			FileConfiguration ld = AlleNorConfigManager.getInstance().getLeaderHeads();
			// Formats the counts in the gold and spawn replies with the default locale, so a count
			// of 1234 may be shown with a grouping separator, as 1,234.
			NumberFormat nf = NumberFormat.getInstance();
			// Parent section with one child section per arena name; create adds a child here, and
			// the set, add and remove branches read it back by the same name.
			ConfigurationSection arenas = arena.getConfigurationSection("arenas");
			// The names are compared without regard to case, so both names run the same code; any
			// other command name skips everything and still returns true.
			if(cmd.getName().equalsIgnoreCase("murdermysteryadmin") || cmd.getName().equalsIgnoreCase("mma")){
				// This permission gates every subcommand, help included; the usage and help
				// listings below also need mm.admin or mm.admin.help on top of it.
				if(p.hasPermission("mm.admin.arena")){
					// With no arguments the full usage list is shown, and no later block matches,
					// because each of them needs at least one argument.
					if(args.length == 0){
						if(p.hasPermission("mm.admin")){
							p.sendMessage(Utils.chat("&c/mma &ecreate &d<name> &e<normal/nether/end>"));
							p.sendMessage(Utils.chat("&c/mma &eadd &aspawn &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eadd &agold &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eremove &aspawn &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eremove &agold &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eshow &aspawn &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &ehide &agold &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &apotions &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &alobby &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &amainlobby &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &aspectator &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &acorpse &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<minplayers> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<maxplayers> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<countdown> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<minutes> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<seconds> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &c<Murderers> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &c<detectives> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &c<accomplices> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &c<assistants> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &e<prefix> &d<name> &a<prefix>"));
							p.sendMessage(Utils.chat("&c/mma &eedit &e<name>"));
							p.sendMessage(Utils.chat("&c/mma &eremove &e<name>"));
							p.sendMessage(Utils.chat("&c/mma &eupdate &etop"));
							p.sendMessage(Utils.chat("&c/mma &ehologram &eadd &a<hologramtype>"));
						}else{
							p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
						}
					}
					// Same listing as for no arguments, but under the mm.admin.help permission
					// instead of mm.admin.
					if(args.length == 1 && args[0].equalsIgnoreCase("help")){
						if(p.hasPermission("mm.admin.help")){
							p.sendMessage(Utils.chat("&c/mma &ecreate &d<name> &e<normal/nether/end>"));
							p.sendMessage(Utils.chat("&c/mma &eadd &aspawn &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eadd &agold &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eremove &aspawn &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eremove &agold &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eshow &aspawn &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &ehide &agold &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &apotions &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &alobby &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &amainlobby &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &aspectator &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &acorpse &d<name>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<minplayers> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<maxplayers> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<countdown> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<minutes> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &a<seconds> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &c<Murderers> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &c<detectives> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &c<accomplices> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &c<assistants> &d<name> &a<number>"));
							p.sendMessage(Utils.chat("&c/mma &eset &e<prefix> &d<name> &a<prefix>"));
							p.sendMessage(Utils.chat("&c/mma &eedit &e<name>"));
							p.sendMessage(Utils.chat("&c/mma &eremove &e<name>"));
							p.sendMessage(Utils.chat("&c/mma &eupdate &etop"));
							p.sendMessage(Utils.chat("&c/mma &ehologram &eadd &a<hologramtype>"));
						}else{
							p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
						}
					}	
					// Three arguments cover hologram add, create, and the gold, spawn and location
					// keywords of add, show, hide, remove and set. The block for args.length > 0
					// further down also runs after this one and prints a hint when a keyword here
					// matched nothing.
					if(args.length == 3){
						if(args[0].equalsIgnoreCase("hologram") && args[1].equalsIgnoreCase("add")){
							// valueOf is given the upper-cased argument, so wins and WINS both
							// work; an unknown name leaves type null, nothing is placed, and the
							// later hint block lists the five valid names.
							LeaderType type = null;
							try{
								type = LeaderType.valueOf(args[2].toUpperCase());
							}catch(IllegalArgumentException ex){
								// unknown type, reported below
							}
							if(type != null){
								// Each hologram is appended to the holograms string list as
								// world:x:y:z:TYPE, and the leader heads file is saved before any
								// stand is spawned.
								List<String> leaders = ld.getStringList("holograms");
								leaders.add(p.getWorld().getName() + ":" + p.getLocation().getX() + ":" + p.getLocation().getY() + ":" + p.getLocation().getZ() + ":" + type.toString().toUpperCase());
								ld.set("holograms", leaders);
								AlleNorConfigManager.getInstance().saveLeaderHeads();
								// A fresh Location with only the coordinates, so lowering its Y
								// for each line leaves the player's own location untouched; the
								// header stand goes at the player's position.
								Location loc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
								ArmorStand stand = loc.getWorld().spawn(loc, ArmorStand.class);
								stand.setGravity(false);
								stand.setVisible(false);
								stand.setCustomNameVisible(true);
								// pos is the rank shown on each line and also the list index plus
								// one. It starts at 1, and the loop stops once it reaches 10, so
								// at most nine ranks are placed. With the player at Y 70, the
								// header sits at 70 and ranks 1 to 9 go at 69.7 down to 67.3.
								int  pos = 1;
								// Every case uses the same layout and differs only in the header
								// message key, the Leaderboard list and the Leader getter used for
								// the value.
								switch(type){
								case KILLS:
									stand.setCustomName(Utils.chat(mes.getString("LeadersOfKills")));
									// Ranks follow the order of the list that Leaderboard returns;
									// this code does no sorting.
									List<Leader> kills = Leaderboard.getKills();
									for(int i = 0; i < kills.size(); i++){
										// Each line is placed 0.3 below the previous one.
										loc.setY((loc.getY() - .3));
										ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
										// pos - 1 equals i here, since both advance once per pass.
										Leader leader = kills.get(pos - 1);
										hologram.setGravity(false);
										hologram.setVisible(false);
										hologram.setCustomNameVisible(true);
										// The player name comes from the leader's id through
										// Bukkit.getOfflinePlayer; if no name is known, string
										// concatenation writes null into the line.
										StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
										build.append(leader.getKills());
										// The line reads as the rank, then the name, then the
										// value, for example # 3, the name, then 12.
										hologram.setCustomName(Utils.chat("&b# " + pos + build));
										pos++;
										// Checked after the increment, so the ninth line makes pos
										// 10 and ends the loop; a shorter list ends it sooner.
										if(pos == 10)break;
									}
									break;
								case WINS:
									stand.setCustomName(Utils.chat(mes.getString("LeadersOfWins")));
									List<Leader> wins = Leaderboard.getWins();
									for(int i = 0; i < wins.size(); i++){
										loc.setY((loc.getY() - .3));
										ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
										Leader leader = wins.get(pos - 1);
										hologram.setInvulnerable(true);
										hologram.setGravity(false);
										hologram.setVisible(false);
										hologram.setCustomNameVisible(true);
										StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
										// Only this board sets its stands invulnerable.
										build.append(leader.getWins());
										hologram.setCustomName(Utils.chat("&b# " + pos + build));
										pos++;
										if(pos == 10)break;
									}
									break;
								case MONEY:
									// Same layout as the other boards, with getMoney as the value.
									stand.setCustomName(Utils.chat(mes.getString("LeadersOfMoney")));
									List<Leader> money = Leaderboard.getMoney();
									for(int i = 0; i < money.size(); i++){
										loc.setY((loc.getY() - .3));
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
										if(pos == 10)break;
									}
									break;
								case LOSSES:
									stand.setCustomName(Utils.chat(mes.getString("LeadersOfLosses")));
									List<Leader> losses = Leaderboard.getLosses();
									for(int i = 0; i < losses.size(); i++){
										loc.setY((loc.getY() - .3));
										ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
										Leader leader = losses.get(pos - 1);
										hologram.setGravity(false);
										hologram.setVisible(false);
										hologram.setCustomNameVisible(true);
										StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
										build.append(leader.getLosses());
										hologram.setCustomName(Utils.chat("&b# " + pos + build));
										pos++;
										if(pos == 10)break;
									}
									break;
								case DEATHS:
									stand.setCustomName(Utils.chat(mes.getString("LeadersOfDeaths")));
									List<Leader> deaths = Leaderboard.getDeaths();
									for(int i = 0; i < deaths.size(); i++){
										loc.setY((loc.getY() - .3));
										ArmorStand hologram = loc.getWorld().spawn(loc, ArmorStand.class);
										Leader leader = deaths.get(pos - 1);
										hologram.setGravity(false);
										hologram.setVisible(false);
										hologram.setCustomNameVisible(true);
										StringBuilder build = new StringBuilder(Utils.chat(" &e" + Bukkit.getOfflinePlayer(leader.getId()).getName() + " &d"));
										build.append(leader.getDeaths());
										hologram.setCustomName(Utils.chat("&b# " + pos + build));
										pos++;
										if(pos == 10)break;
									}
									break;
								}
							}
						}
						// create takes args[1] as the arena name, which also becomes the world
						// name, and args[2] as normal, nether or end in any case. Any other
						// environment does nothing here, and the hint block below lists the valid
						// ones.
						if(args[0].equalsIgnoreCase("create")){	
							try{
								String name = args[1];
								String environment = args[2];
								// These two empty lists become the arena's live spawn and gold
								// lists once registerArena receives them.
								List<Location> spawn = new ArrayList<Location>();
								List<Location> gold = new ArrayList<Location>();
								if(environment.equalsIgnoreCase("normal") || environment.equalsIgnoreCase("nether") || environment.equalsIgnoreCase("end")){
									// An existing name is reported and left untouched, so create
									// does not replace an arena the game manager already knows.
									if(am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("AlreadyExist")));
									}else{
										p.sendMessage(Utils.chat(mes.getString("CreatingArena").replace("%name%", name)));
										// Writes the default section first; keys such as
										// minplayers, waitimer and the lobby, spectator and corpse
										// positions are the ones the set branches later overwrite.
										ConfigurationSection arenaSection = arenas.createSection(name);
										arenaSection.set("name", name);
										arenaSection.set("prefix", name);
										// registerArena below is given these same values.
										arenaSection.set("minplayers", 2);
										arenaSection.set("maxplayers", 4);
										// The arena's world key is its own name, matching the
										// world created below.
										arenaSection.set("world", name);
										arenaSection.set("worldtype", "NORMAL");
										arenaSection.set("waitimer", 45);
										arenaSection.set("minutes", 10);
										arenaSection.set("seconds", 5);
										arenaSection.set("murderers", 1);
										arenaSection.set("detectives", 1);
										arenaSection.set("accomplices", 1);
										arenaSection.set("assistants", 1);
										// Empty lists, so add gold and add spawn can read them
										// with getStringList and append to them.
										arenaSection.set("spawn", new ArrayList<String>());
										arenaSection.set("gold", new ArrayList<String>());
										// The lobby starts at 0, 0, 0 in the arena's world until
										// set lobby replaces it.
										arenaSection.set("lobby.x", 0);
										arenaSection.set("lobby.y", 0);
										arenaSection.set("lobby.z", 0);
										arenaSection.set("lobby.pitch", 0);
										arenaSection.set("lobby.yaw", 0);
										arenaSection.set("lobby.world", name);
										// The main lobby is where the admin stands, as set on the
										// arena below.
										arenaSection.set("mainlobby.x", p.getLocation().getX());
										arenaSection.set("mainlobby.y", p.getLocation().getY());
										arenaSection.set("mainlobby.z", p.getLocation().getZ());
										arenaSection.set("mainlobby.pitch", p.getLocation().getPitch());
										arenaSection.set("mainlobby.yaw", p.getLocation().getYaw());
										arenaSection.set("mainlobby.world", p.getLocation().getWorld().getName());
										arenaSection.set("corpse.x", 0);
										arenaSection.set("corpse.y", 0);
										arenaSection.set("corpse.z", 0);
										arenaSection.set("corpse.pitch", 0);
										arenaSection.set("corpse.yaw", 0);
										arenaSection.set("spectator.x", 0);
										arenaSection.set("spectator.y", 0);
										arenaSection.set("spectator.z", 0);
										arenaSection.set("spectator.pitch", 0);
										arenaSection.set("spectator.yaw", 0);
										arenaSection.set("sign.x", 0);
										arenaSection.set("sign.y", 0);
										arenaSection.set("sign.z", 0);
										arenaSection.set("sign.world", name);
										arenaSection.set("mysterypotions.x", 0);
										arenaSection.set("mysterypotions.y", 0);
										arenaSection.set("mysterypotions.z", 0);
										arenaSection.set("position", 0);
										// The defaults are saved before the world is made and
										// saved again after worldtype is corrected for end or
										// nether; a normal world keeps NORMAL from above.
										AlleNorConfigManager.getInstance().saveArenas();
										// Only one of the three branches runs, since the
										// environment was already checked to be one of these
										// words.
										WorldManager wm = new WorldManager();
										if(environment.equalsIgnoreCase("end")){
											wm.createEmptyWorld(name, World.Environment.THE_END);
											arenaSection.set("worldtype", "THE_END");
											AlleNorConfigManager.getInstance().saveArenas();
										}else if(environment.equalsIgnoreCase("nether")){
											wm.createEmptyWorld(name, World.Environment.NETHER);
											arenaSection.set("worldtype", "NETHER");
											AlleNorConfigManager.getInstance().saveArenas();
										}else if(environment.equalsIgnoreCase("normal")){
											wm.createEmptyWorld(name, World.Environment.NORMAL);
											AlleNorConfigManager.getInstance().saveArenas();
										}
										// The spawn and gold lists created above are handed to the
										// arena. Later add and remove calls change them through
										// getSpawnLocation and getGoldenLocation. The lobby and the
										// potion block start at the world origin, as saved above.
										am.registerArena(name, name, 2, 4, 1, 1, 1, 1, 45, spawn, gold, new Location(Bukkit.getWorld(name), 0.0, 0.0, 0.0), null, null, null, new Location(Bukkit.getWorld(name), 0.0, 0.0, 0.0), 10, 5);
										// The arena is looked up again by name so its positions
										// can be set after registration.
										Arena currentArena = am.getArena(name);
										currentArena.setMainLobby(p.getLocation());
										currentArena.setSpectator(new Location(Bukkit.getWorld(name), 0.0, 0.0, 0.0, 0.0f, 0.0f));
										// Corpse and spectator now refer to the same Location
										// object until either is set again with its own set
										// command.
										currentArena.setCorpse(currentArena.getSpectator());
										// The admin is sent to the new world's origin in creative
										// mode; the game mode is set before setFlying because
										// Bukkit refuses to make a player fly who is not allowed
										// to.
										p.teleport(currentArena.getSpectator());
										p.setGameMode(GameMode.CREATIVE);
										p.setFlying(true);
									}
								}
							}catch(StringIndexOutOfBoundsException ex){	
								p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
							}
						}
						// add records the player's current position in both the live arena list
						// and the config list; the arena name comes third, as in add gold Name.
						if(args[0].equalsIgnoreCase("add")){
							if(args[1].equalsIgnoreCase("gold")){
								try{
									String name = args[2];
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										// getStringList gives the stored entries; the new one is
										// appended and the whole list is written back under gold.
										List<String> gold = section.getStringList("gold");
										// Gold points keep the player's world and coordinates but
										// not yaw or pitch, and the config string holds only
										// x:y:z, so the world is not saved with it.
										Location goldLoc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
										currentArena.getGoldenLocation().add(goldLoc);
										gold.add(p.getLocation().getX() + ":" + p.getLocation().getY() + ":" + p.getLocation().getZ());
										section.set("gold", gold);
										AlleNorConfigManager.getInstance().saveArenas();
										// The count in the reply is the live list size after the
										// add, so the first gold point reports 1.
										p.sendMessage(Utils.chat(mes.getString("GoldLocated").replace("%amount%", nf.format(currentArena.getGoldenLocation().size())).replace("%arena%", currentArena.getName())));							
									}
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("spawn")){
								try{
									String name = args[2];
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										// Spawn entries keep rotation: the string is
										// x:y:z:yaw:pitch, and the live list receives the player's
										// full location with rotation.
										List<String> spawns = section.getStringList("spawn");
										spawns.add(p.getLocation().getX() + ":" + p.getLocation().getY() + ":" + p.getLocation().getZ() + ":" + p.getLocation().getYaw() + ":" + p.getLocation().getPitch());
										currentArena.getSpawnLocation().add(p.getLocation());
										section.set("spawn", spawns);
										AlleNorConfigManager.getInstance().saveArenas();
										// Here the count comes from the config list, not from the
										// live one.
										p.sendMessage(Utils.chat(mes.getString("SpawnLocated").replace("%amount%", nf.format(spawns.size())).replace("%arena%", currentArena.getName())));									}
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));					
								}
							}
						}
						// show places one invisible, named armor stand per stored point; it does
						// not check for stands already there, so running it twice places two per
						// point.
						if(args[0].equalsIgnoreCase("show")){
							if(args[1].equalsIgnoreCase("gold")){
								try{
									String name = args[2];
									if(am.exists(name)){
										Arena currentArena = am.getArena(name);
										// A null entry gets a NotExistLocation reply, and the loop
										// goes on with the rest.
										for(Location loc : currentArena.getGoldenLocation()){
											if(loc != null){
												// The stand goes one block below a copy, so the stored
												// gold point stays where it is.
												ArmorStand stand = loc.getWorld().spawn(loc.clone().add(0, -1.0, 0), ArmorStand.class);
												stand.setGravity(false);
												stand.setVisible(false);
												stand.setCustomNameVisible(true);
												stand.setCustomName(Utils.chat(mes.getString("NameOfTheGoldHologram")));
											}else{
												p.sendMessage(Utils.chat(mes.getString("NotExistLocation")));
											}
										}
										// The ShowGold reply is sent whenever the arena exists,
										// even when the list is empty.
										p.sendMessage(Utils.chat(mes.getString("ShowGold")));
									}else{
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}
								}catch(StringIndexOutOfBoundsException ex){
									
								}
							}
							if(args[1].equalsIgnoreCase("spawn")){
								try{
									String name = args[2];
									if(am.exists(name)){
										Arena currentArena = am.getArena(name);
										// Spawn markers use the same one-block-down stand as gold,
										// with their own name message.
										for(Location loc : currentArena.getSpawnLocation()){
											if(loc != null){
												ArmorStand stand = loc.getWorld().spawn(loc.clone().add(0, -1.0, 0), ArmorStand.class);
												stand.setGravity(false);
												stand.setVisible(false);
												stand.setCustomNameVisible(true);
												stand.setCustomName(Utils.chat(mes.getString("NameOfTheSpawnHologram")));
											}else{
												p.sendMessage(Utils.chat(mes.getString("NotExistLocation")));
											}
										}
										p.sendMessage(Utils.chat(mes.getString("ShowSpawn")));
									}else{
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}
								}catch(StringIndexOutOfBoundsException ex){
									
								}
							}
						}
						// hide walks the same point lists as show and removes any armor stand
						// found around each point, without looking at the stand's name.
						if(args[0].equalsIgnoreCase("hide")){
							if(args[1].equalsIgnoreCase("gold")){
								try{
									String name = args[2];
									if(am.exists(name)){
										Arena currentArena = am.getArena(name);
										for(Location loc : currentArena.getGoldenLocation()){
											if(loc != null){
												// getNearbyEntities takes half-extents, so here the
												// box is 0 by -1 by 0 around the point. Only armor
												// stands found in that box are removed, such as the
												// ones "show" placed one block down.
												Collection<Entity> ent = loc.getWorld().getNearbyEntities(loc, 0, - 1.0, 0);
												for(Entity entity : ent){
													if(entity instanceof ArmorStand){
														entity.remove();
													}
												}
											}else{
												p.sendMessage(Utils.chat(mes.getString("NotExistLocation")));
											}
										}
										// Sent once the loop is done, whether or not any stand was
										// found.
										p.sendMessage(Utils.chat(mes.getString("HideGold")));
									}else{
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}
								}catch(StringIndexOutOfBoundsException ex){
									
								}
							}
							if(args[1].equalsIgnoreCase("spawn")){
								try{
									String name = args[2];
									if(am.exists(name)){
										Arena currentArena = am.getArena(name);
										for(Location loc : currentArena.getSpawnLocation()){
											if(loc != null){
												Collection<Entity> ent = loc.getWorld().getNearbyEntities(loc, 0, - 1.0, 0);
												for(Entity entity : ent){
													if(entity instanceof ArmorStand){
														entity.remove();
													}
												}
											}else{
												p.sendMessage(Utils.chat(mes.getString("NotExistLocation")));
											}
										}
										p.sendMessage(Utils.chat(mes.getString("HideSpawn")));
									}else{
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}
								}catch(StringIndexOutOfBoundsException ex){
									
								}
							}
						}
						// remove with three arguments drops gold or spawn points near the player;
						// remove with two arguments, handled further down, deletes the whole
						// arena.
						if(args[0].equalsIgnoreCase("remove")){
							if(args[1].equalsIgnoreCase("gold")){
								try{
									String name = args[2];
									if(am.exists(name)){
										ConfigurationSection section = arenas.getConfigurationSection(name);
										// The config copy of the list is read first and, on a
										// match, rebuilt from the live list, so both end up
										// holding the same points in the same order.
										List<String> golds = section.getStringList("gold");
										Arena currentArena = am.getArena(name);
										List<Location> golden = currentArena.getGoldenLocation();
										Iterator<Location> goldIterator = golden.iterator();
										// Every stored point is tested, so all points within 1.5
										// blocks of the lowered position go in one call, and each
										// point that does not match sends its own
										// LocationNoAvaliable reply. With the player at Y 65, a
										// point at Y 65 with the same X and Z is 1.0 away and is
										// removed, while one at Y 66 is 2.0 away and stays.
										while(goldIterator.hasNext()){
											Location goldLocation = goldIterator.next();
											// The player's position is lowered one block so it
											// matches markers placed a block down. A gold point in
											// another world is never a match.
											Location playerFoot = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() - 1.0, p.getLocation().getZ());
											Location goldPos = new Location(goldLocation.getWorld(), goldLocation.getX(), goldLocation.getY(), goldLocation.getZ());
											// The world check comes first, and && stops there,
											// since Location.distance throws when the two worlds
											// differ.
											if(goldPos.getWorld() == playerFoot.getWorld() && playerFoot.distance(goldPos) <= 1.5){
												goldIterator.remove();											
												// The list is emptied and saved, then refilled from
												// the live list after the removal and saved again,
												// so the stored list matches the live one.
												golds.clear();
												section.set("gold", golds);
												AlleNorConfigManager.getInstance().saveArenas();
												// This for-each gets its own iterator and only
												// reads, so the outer iterator stays valid for the
												// next pass after its own remove.
												for(Location loc : golden){
													golds.add(loc.getX() + ":" + loc.getY() + ":" + loc.getZ());
												}
												section.set("gold", golds);
												AlleNorConfigManager.getInstance().saveArenas();
												// The count is the live list size after the removal.
												p.sendMessage(Utils.chat(mes.getString("GoldRemoved").replace("%arena%", currentArena.getName()).replace("%amount%", nf.format(currentArena.getGoldenLocation().size()))));				
											}else{
												p.sendMessage(Utils.chat(mes.getString("LocationNoAvaliable")));
											}
										}
									}else{
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("spawn")){
								try{
									String name = args[2];
									if(am.exists(name)){
										ConfigurationSection section = arenas.getConfigurationSection(name);
										List<String> spawns = section.getStringList("spawn");
										Arena currentArena = am.getArena(name);
										// Spawn removal follows the same steps as gold, but the
										// rebuilt strings keep rotation as x:y:z:yaw:pitch.
										List<Location> spawn = currentArena.getSpawnLocation();
										Iterator<Location> spawnIterator = spawn.iterator();
										while(spawnIterator.hasNext()){
											Location spawnLocation = spawnIterator.next();
											// Location.add changes the copy returned by
											// getLocation. A spawn point in another world is never
											// a match.
											Location playerFoot = p.getLocation().add(0.0, -1.0, 0.0);
											if(spawnLocation.getWorld() == playerFoot.getWorld() && playerFoot.distance(spawnLocation) <= 1.5){
												spawnIterator.remove();
												spawns.clear();
												section.set("spawn", spawns);
												AlleNorConfigManager.getInstance().saveArenas();
												for(Location loc : spawn){
													spawns.add(loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":" + loc.getYaw() + ":" + loc.getPitch());											
												}
												section.set("spawn", spawns);
												AlleNorConfigManager.getInstance().saveArenas();
												p.sendMessage(Utils.chat(mes.getString("SpawnRemoved").replace("%arena%", currentArena.getName()).replace("%amount%", nf.format(currentArena.getSpawnLocation().size()))));
											}else{
												p.sendMessage(Utils.chat(mes.getString("LocationNoAvaliable")));
											}
										}
									}else{
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
						}
						// set with three arguments stores the player's position as one of the
						// arena's named locations; set with four arguments, further down, changes
						// numbers and the prefix.
						if(args[0].equalsIgnoreCase("set")){
							if(args[1].equalsIgnoreCase("potions")){
								try{
									String name = args[2];
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										// The arena keeps the player's location, and the block
										// there is turned into the material named by
										// AccessMaterialToMysteriousPotions in the main config.
										// Material.valueOf needs an exact constant name such as
										// CHEST. Any other text throws IllegalArgumentException,
										// which this catch does not handle, so nothing after it
										// runs, the save included.
										currentArena.setMysterypotions(p.getLocation());
										Location loc = currentArena.getMysterypotions();
										Block bl = loc.getBlock();
										bl.setType(Material.valueOf(cg.getString("AccessMaterialToMysteriousPotions")));
										// Only x, y and z are saved for the potion block, not its
										// world or rotation.
										section.set("mysterypotions.x", p.getLocation().getX());
										section.set("mysterypotions.y", p.getLocation().getY());
										section.set("mysterypotions.z", p.getLocation().getZ());
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("MysteryPotionsLocated").replace("%arena%", currentArena.getName())));
									}
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("lobby")){
								try{
									String name = args[2];
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										// Lobby, main lobby, spectator and corpse each save x, y,
										// z, yaw, pitch and the world name, so each can be rebuilt
										// with its facing in its own world.
										currentArena.setLobby(p.getLocation());
										section.set("lobby.x", p.getLocation().getX());
										section.set("lobby.y", p.getLocation().getY());
										section.set("lobby.z", p.getLocation().getZ());
										section.set("lobby.yaw", p.getLocation().getYaw());
										section.set("lobby.pitch", p.getLocation().getPitch());
										section.set("lobby.world", p.getLocation().getWorld().getName());
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("LobbyLocatedCorrectly").replace("%arena%", currentArena.getName())));
									}
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("mainlobby")){
								try{
									String name = args[2];
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										// The main lobby may lie in another world than the arena;
										// create first set it to where the admin stood.
										currentArena.setMainLobby(p.getLocation());
										section.set("mainlobby.x", p.getLocation().getX());
										section.set("mainlobby.y", p.getLocation().getY());
										section.set("mainlobby.z", p.getLocation().getZ());
										section.set("mainlobby.yaw", p.getLocation().getYaw());
										section.set("mainlobby.pitch", p.getLocation().getPitch());
										section.set("mainlobby.world", p.getLocation().getWorld().getName());
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("MainLobbyLocatedCorrectly").replace("%arena%", currentArena.getName())));
									}	
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("spectator")){
								try{
									String name = args[2];
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										// Setting the spectator gives it its own Location, so it
										// stops sharing one with the corpse as it did after
										// create; edit teleports to this point.
										currentArena.setSpectator(p.getLocation());
										section.set("spectator.x", p.getLocation().getX());
										section.set("spectator.y", p.getLocation().getY());
										section.set("spectator.z", p.getLocation().getZ());
										section.set("spectator.yaw", p.getLocation().getYaw());
										section.set("spectator.pitch", p.getLocation().getPitch());
										section.set("spectator.world", p.getLocation().getWorld().getName());
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("SpectatorLocatedCorrectly").replace("%arena%", currentArena.getName())));
									}
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("corpse")){
								try{
									String name = args[2];
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										currentArena.setCorpse(p.getLocation());
										section.set("corpse.x", p.getLocation().getX());
										section.set("corpse.y", p.getLocation().getY());
										section.set("corpse.z", p.getLocation().getZ());
										section.set("corpse.yaw", p.getLocation().getYaw());
										section.set("corpse.pitch", p.getLocation().getPitch());
										// corpse.world and spectator.world are first written by
										// these set branches; create saved both positions without
										// a world key.
										section.set("corpse.world", p.getLocation().getWorld().getName());
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("CorpseLocatedCorrectly").replace("%arena%", currentArena.getName())));
									}
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
						}
					}
					// Hints for missing or unknown words, chosen by the first argument and the
					// count. This block runs in addition to the ones above, so create Name foo
					// first does nothing in the three-argument block and then lists the generators
					// here.
					if(args.length > 0){
						if(args[0].equalsIgnoreCase("create")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command, &eUse /mma create <name> <generator>"));
							}else if(args.length == 2){
								p.sendMessage(Utils.chat("&cWrong Command, Missing Args: &b<generator>, &eUse /mma create <name> <generator>"));
							}else if(args.length == 3){
								if(!args[2].equalsIgnoreCase("end") && !args[2].equalsIgnoreCase("nether") && !args[2].equalsIgnoreCase("normal")){
									p.sendMessage(Utils.chat("&cWrong Generator, Missing Valid Generator: &b<name>, &eUse /mma create <name> <generator>"));
									p.sendMessage(Utils.chat("&eGenerators Name's"));
									p.sendMessage(Utils.chat("&aNORMAL"));
									p.sendMessage(Utils.chat("&cNETHER"));
									p.sendMessage(Utils.chat("&dEND"));
								}
							}
						}
						if(args[0].equalsIgnoreCase("hologram")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command, &eUse /mma hologram add <hologramtype>"));
							}else if(args.length == 2){
								p.sendMessage(Utils.chat("&cWrong Command, &eUse /mma hologram add <hologramtype>"));
							}else if(args.length == 3){
								// The five names checked here match the cases of the hologram
								// switch, in any case.
								if(!args[2].equalsIgnoreCase("WINS") && !args[2].equalsIgnoreCase("LOSSES") && !args[2].equalsIgnoreCase("KILLS") && !args[2].equalsIgnoreCase("DEATHS") && !args[2].equalsIgnoreCase("MONEY")){
									p.sendMessage(Utils.chat("&cWrong HologramType, Missing Valid Hologram Type: &b<name>, &eUse /mma create <name> <generator>"));
									p.sendMessage(Utils.chat("&eHologram Type's"));
									p.sendMessage(Utils.chat("&eWINS"));
									p.sendMessage(Utils.chat("&eLOSSES"));
									p.sendMessage(Utils.chat("&eKILLS"));
									p.sendMessage(Utils.chat("&eDEATHS"));
									p.sendMessage(Utils.chat("&eMONEY"));
									p.sendMessage(Utils.chat("&eUse the generator Args to UperCase"));
								}
							}
						}
						if(args[0].equalsIgnoreCase("set")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command, &eUse /mma set <name> <location>"));
							}else if(args.length == 2){
								p.sendMessage(Utils.chat("&cWrong Command, Missing Args &b<location>  &cor &d<number>: &eUse /mma set <name> <location>"));
								p.sendMessage(Utils.chat("&cor  &cUse /mma set <name> <value> <number>"));
							}else if(args.length == 3){
								// Only a word that the three-argument set block does not handle
								// produces this list; a valid one prints nothing more here.
								if(!args[1].equalsIgnoreCase("lobby") && !args[1].equalsIgnoreCase("mainlobby") && !args[1].equalsIgnoreCase("spectator") && !args[1].equalsIgnoreCase("corpse") && !args[1].equalsIgnoreCase("potions")){
									p.sendMessage(Utils.chat("&cWrong Command, Missing Valid location: &eUse /mma set <name> <location>"));
									p.sendMessage(Utils.chat("&eLocations avaliables for Arenas"));
									p.sendMessage(Utils.chat("&aLobby"));
									p.sendMessage(Utils.chat("&eMainLobby"));
									p.sendMessage(Utils.chat("&bSpectator"));
									p.sendMessage(Utils.chat("&cCorpse"));
									p.sendMessage(Utils.chat("&dPotions"));
									p.sendMessage(Utils.chat("&e&l<-All Locations Are required->"));
								}
							}else if(args.length == 4){
								// With four arguments the word is checked against the value names
								// of the four-argument set block below, which runs after this one.
								if(!args[1].equalsIgnoreCase("minplayers") && !args[1].equalsIgnoreCase("maxplayers") && !args[1].equalsIgnoreCase("countdown") && !args[1].equalsIgnoreCase("minutes") && !args[1].equalsIgnoreCase("seconds") && !args[1].equalsIgnoreCase("murderers") && !args[1].equalsIgnoreCase("detectives") && !args[1].equalsIgnoreCase("accomplices") && !args[1].equalsIgnoreCase("assistants") && !args[1].equalsIgnoreCase("prefix")){
									p.sendMessage(Utils.chat("&cWrong Command, Missing Valid value: &eUse /mma set <name> <value> <number>"));
									p.sendMessage(Utils.chat("&eValues avaliables for Arenas"));
									p.sendMessage(Utils.chat("&aMinPlayers"));
									p.sendMessage(Utils.chat("&cMaxPlayers"));
									p.sendMessage(Utils.chat("&6Countdown"));
									p.sendMessage(Utils.chat("&3Minutes"));
									p.sendMessage(Utils.chat("&bSeconds"));
									p.sendMessage(Utils.chat("&4Murderers"));
									p.sendMessage(Utils.chat("&cAccomplices"));
									p.sendMessage(Utils.chat("&3Detectives"));
									p.sendMessage(Utils.chat("&bAssistants"));
									p.sendMessage(Utils.chat("&dPrefix"));
									p.sendMessage(Utils.chat("&e&l<-All Locations Are required->"));
								}
							}
						}
						// For add, remove, show and hide, only one or two arguments give a hint;
						// with three, an unknown second word gets no reply at all.
						if(args[0].equalsIgnoreCase("add")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command, &eUse /mma add <location> <name>"));
							}else if(args.length == 2){
								if(!args[1].equalsIgnoreCase("gold") && !args[1].equalsIgnoreCase("spawn")){
									p.sendMessage(Utils.chat("&cWrong Command, Missing Valid Location: &eUse /mma add <location> <name>"));
									p.sendMessage(Utils.chat("&eLocations avaliables for Arenas"));
									p.sendMessage(Utils.chat("&eGold"));
									p.sendMessage(Utils.chat("&cSpawn"));
									p.sendMessage(Utils.chat("&e&l<-All Locations Are required->"));
								}
							}
						}
						if(args[0].equalsIgnoreCase("remove")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command, &eUse /mma remove <location> <name>"));
							}else if(args.length == 2){
								if(!args[1].equalsIgnoreCase("gold") && !args[1].equalsIgnoreCase("spawn")){
									p.sendMessage(Utils.chat("&cWrong Command, Missing Valid Location: &eUse /mma remove <location> <name>"));
									p.sendMessage(Utils.chat("&eLocations avaliables for Arenas"));
									p.sendMessage(Utils.chat("&eGold"));
									p.sendMessage(Utils.chat("&cSpawn"));
									p.sendMessage(Utils.chat("&e&l<-All Locations Are required->"));
								}
							}
						}
						if(args[0].equalsIgnoreCase("show")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command, &eUse /mma show <location> <name>"));
							}else if(args.length == 2){
								if(!args[1].equalsIgnoreCase("gold") && !args[1].equalsIgnoreCase("spawn")){
									p.sendMessage(Utils.chat("&cWrong Command, Missing Valid Location: &eUse /mma show <location> <name>"));
									p.sendMessage(Utils.chat("&eLocations avaliables for Arenas"));
									p.sendMessage(Utils.chat("&eGold"));
									p.sendMessage(Utils.chat("&cSpawn"));
									p.sendMessage(Utils.chat("&e&l<-All Locations Are required->"));
								}
							}
						}
						if(args[0].equalsIgnoreCase("hide")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command, &eUse /mma hide <location> <name>"));
							}else if(args.length == 2){
								if(!args[1].equalsIgnoreCase("gold") && !args[1].equalsIgnoreCase("spawn")){
									p.sendMessage(Utils.chat("&cWrong Command, Missing Valid Location: &eUse /mma hide <location> <name>"));
									p.sendMessage(Utils.chat("&eLocations avaliables for Arenas"));
									p.sendMessage(Utils.chat("&eGold"));
									p.sendMessage(Utils.chat("&cSpawn"));
									p.sendMessage(Utils.chat("&e&l<-All Locations Are required->"));
								}
							}
						}
						if(args[0].equalsIgnoreCase("edit")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command,Missing Args &b<name>: &eUse /mma edit <name>"));
							}
						}
						// remove is checked twice in this block: this one covers the arena form
						// and the earlier one the point form, so a lone remove prints both hints.
						if(args[0].equalsIgnoreCase("remove")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command,Missing Args &b<name>: &eUse /mma remove <name>"));
							}
						}
						if(args[0].equalsIgnoreCase("update")){
							if(args.length == 1){
								p.sendMessage(Utils.chat("&cWrong Command,Missing Args &b<name>: &eUse /mma update top"));
							}
						}
					}
					// Four arguments: set, a value name, the arena name, then the number or
					// prefix. Each branch parses first, so a non-number such as abc, or one
					// outside the int range such as 3000000000, gives InvalidArgs before the arena
					// is even checked.
					if(args.length == 4){
						if(args[0].equalsIgnoreCase("set")){
							if(args[1].equalsIgnoreCase("minplayers")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										// Any int is taken as given, 0 and negatives included. The
										// live arena is updated, then the section, then the file
										// is saved, and the reply reads the value back from the
										// arena.
										currentArena.setRequiredPlayers(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("minplayers", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("NumberOfPlayersNeedeUpdated").replace("%arena%", currentArena.getName()).replace("%players%", String.valueOf(currentArena.getRequiredPlayers()))));
									}
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("maxplayers")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{									
										Arena currentArena = am.getArena(name);
										currentArena.setMaxPlayers(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("maxplayers", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("NumberOfMaximumPlayersUpdated").replace("%arena%", currentArena.getName()).replace("%players%", String.valueOf(currentArena.getMaxPlayers()))));
									}	
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("countdown")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										// The countdown is kept under the waitimer key, the same
										// key create wrote with 45.
										currentArena.setWaitTimer(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("waitimer", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("SecondsCountUpdated").replace("%arena%", currentArena.getName()).replace("%seconds%", String.valueOf(currentArena.getWaitTimer()))));
									}
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("minutes")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										currentArena.setMinutes(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("minutes", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("CountOfMinutesInPlayUpdated").replace("%arena%", currentArena.getName()).replace("%minutes%", String.valueOf(currentArena.getMinutes()))));
									}
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("seconds")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										// Minutes and seconds are stored under separate keys, with
										// create defaults of 10 and 5; nothing here combines them.
										currentArena.setSeconds(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("seconds", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("SecondsCountInGameUpdated").replace("%arena%", currentArena.getName()).replace("%seconds%", String.valueOf(currentArena.getSeconds()))));
									}	
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("murderers")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										// The four role counts, murderers, detectives, accomplices
										// and assistants, follow the same steps, each with its own
										// setter, key and reply.
										currentArena.setMaxMurderers(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("murderers", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("MaximumAmountOfMurderers").replace("%arena%", currentArena.getName()).replace("%amount%", String.valueOf(currentArena.getMaxMurderers()))));
									}
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("detectives")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										currentArena.setMaxDetectives(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("detectives", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("MaximumAmountOfDetectives").replace("%arena%", currentArena.getName()).replace("%amount%", String.valueOf(currentArena.getMaxDetectives()))));
									}
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("accomplices")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										currentArena.setMaxAccomplices(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("accomplices", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("MaximumAmountOfAccomplices").replace("%arena%", currentArena.getName()).replace("%amount%", String.valueOf(currentArena.getMaxAccomplices()))));
									}
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("assistants")){
								try{
									String name = args[2];
									int value = Integer.parseInt(args[3]);
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										currentArena.setMaxAssistants(value);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("assistants", value);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("MaximumAmountOfAssistants").replace("%arena%", currentArena.getName()).replace("%amount%", String.valueOf(currentArena.getMaxAssistants()))));
									}
								}catch(NumberFormatException e){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
							if(args[1].equalsIgnoreCase("prefix")){
								try{
									String name = args[2];
									// The prefix is args[3], a single word since arguments are
									// split on spaces; nothing is parsed, so any text is accepted.
									String prefix = args[3];
									if(!am.exists(name)){
										p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
									}else{
										Arena currentArena = am.getArena(name);
										currentArena.setPrefix(prefix);
										ConfigurationSection section = arenas.getConfigurationSection(name);
										section.set("prefix", prefix);
										AlleNorConfigManager.getInstance().saveArenas();
										p.sendMessage(Utils.chat(mes.getString("PrefixUpdatedCorrectly").replace("%arena%", currentArena.getName()).replace("%prefix%", currentArena.getPrefix())));
									}	
								}catch(StringIndexOutOfBoundsException ex){
									p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
								}
							}
						}
					}	
					// Two arguments: edit Name, remove Name or update top.
					if(args.length == 2){
						if(args[0].equalsIgnoreCase("edit")){
							try{
								String name = args[1];
								if(!am.exists(name)){
									p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
								}else{
									Arena currentArena = am.getArena(name);
									// The spectator point is where editing starts; after create it
									// is the new world's origin. The game mode again comes before
									// setFlying.
									if(!(currentArena.getSpectator() == null)){
										p.teleport(currentArena.getSpectator());
										p.setGameMode(GameMode.CREATIVE);
										p.setFlying(true);
									}else{
										p.sendMessage(Utils.chat(mes.getString("NotExistLocation")));
									}
								}
							}catch(StringIndexOutOfBoundsException e){
								p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
							}
						}
						if(args[0].equalsIgnoreCase("remove")){
							try{
								String name = args[1];
								if(!am.exists(name)){
									p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
								}else{
									// The arena is dropped from the game manager first; then its
									// child section is set to null, which deletes that key and
									// everything under it from the arenas file.
									am.remove(name);
									ConfigurationSection section = arena.getConfigurationSection("arenas");
									section.set(name, null);
									AlleNorConfigManager.getInstance().saveArenas();
									p.sendMessage(Utils.chat(mes.getString("ArenaRemoved").replace("%arena%", name)));
								}
							}catch(StringIndexOutOfBoundsException e){
								p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
							}
						}
						if(args[0].equalsIgnoreCase("update")){
							// Only the word top is handled; any other second word does nothing.
							if(args[1].equalsIgnoreCase("top")){
								// The leaderboard is reloaded first; then the sign manager
								// rebuilds heads and then holograms, in that order.
								AlleNor.getLeaderboard().loadPlayers();
								AlleNor.getSignManager().loadHeads();
								AlleNor.getSignManager().loadHolograms();
								p.sendMessage(Utils.chat(mes.getString("TopReloaded")));
							}
						}
					}
				}else{
					p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
				}
			}
			// Returned for every player, whichever branch ran.
			return true;
		}else{
			// A non-player sender such as the console gets only this message and a false return,
			// which makes Bukkit show the command's usage text.
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&cOnly Players can send Commands for ZendeVan"));
		}
		return false;
	}
}
