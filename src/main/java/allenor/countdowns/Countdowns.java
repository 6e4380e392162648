/*
 * Keeps every Countdown in one static map keyed by UUID, so all instances of this class share the
 * same entries. registerNewCountdown puts a fresh countdown in place of any entry already under
 * that UUID. runCountdowns starts a repeating task that lowers each countdown by one on every run
 * and removes entries already at zero or below.
 */
package allenor.countdowns;

import epic.main.AlleNor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.scheduler.BukkitRunnable;

public class Countdowns implements CountdownManager {

	private static HashMap<UUID, Countdown> countdowns = new HashMap<UUID,Countdown>();
	
	@Override
	public HashMap<UUID, Countdown> getCountdowns() {
		return countdowns;
	}

	@Override
	public boolean hasCountdown(UUID uid) {
		return countdowns.containsKey(uid);
	}

	@Override
	public Countdown registerNewCountdown(UUID uid, int time) {
		Countdown c = new Countdown(time);
		countdowns.put(uid, c);
		return c;
	}

	@Override
	public void runCountdowns() {
		// Each call starts another timer, so calling runCountdowns twice ticks every countdown
		// twice per run.
		new BukkitRunnable(){

			@Override
			public void run() {
				// iterator allows removing finished countdowns while looping
				Iterator<UUID> it = countdowns.keySet().iterator();
				while(it.hasNext()){
					UUID id = it.next();
					if(id != null){
						Countdown c = getCountdown(id);
						if(c.getTime() > 0){
							c.take();
						}else{
							// An entry that was just lowered to zero stays in the map until the
							// next run removes it, so hasCountdown is still true for that one run.
							it.remove();
						}
					}
				}
			}
			
		}.runTaskTimer(AlleNor.getInstance(), 0, 0);
	}
	@Override
	public Countdown getCountdown(UUID uid){
		return countdowns.get(uid);
	}

}
