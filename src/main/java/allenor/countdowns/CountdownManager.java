/*
 * Declares how countdowns are stored by UUID, created, looked up and ticked.
 */
package allenor.countdowns;

import java.util.HashMap;
import java.util.UUID;

public interface CountdownManager {

	public HashMap<UUID, Countdown> getCountdowns();
	public boolean hasCountdown(UUID uid);
	public Countdown registerNewCountdown(UUID uid,int time);
	public void runCountdowns();
	public Countdown getCountdown(UUID uid);
}
