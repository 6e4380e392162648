/*
 * Keeps arena time in minutes and seconds and offers tick routines for an arena subclass to call:
 * runDown for the pre-game countdown, countdownTime for an in-game clock that resets the arena at
 * 0:00, and addSeconds for counting up. runDown broadcasts start messages and, in the last
 * seconds, plays a sound and shows titles. It also shortens the wait when the arena is full and
 * sends the arena back to waiting when too few players remain. Message texts come from the
 * messages configuration.
 */
package util;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.UUID;

import allenor.managers.Arena;
import allenor.managers.ArenaState;
import allenor.managers.TimeState;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public abstract class Time {

	private int minutes;
	private int seconds;
	private Arena arena;

	private NumberFormat nf = NumberFormat.getInstance();

	/**
	 * The messages config is read once at construction, and its strings have %time% and [PREFIX]
	 * replaced before use.
	 */
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();

	private ZendeVan api = AlleNor.getAPI();

	/**
	 * Only Arena extends Time, so the arena is this object itself.
	 */
	public Time(int minutes, int seconds) {
		this.minutes = minutes;
		this.seconds = seconds;
		this.arena = (Arena) this;
	}

	public void addSeconds() {
		// Negative seconds leave the clock unchanged, and 0:59 becomes 1:00.
		if (seconds >= 0) {
			if (seconds < 59) {
				setSeconds(getSeconds() + 1);

			} else {
				setSeconds(0);
				setMinutes(getMinutes() + 1);
			}
		}
	}

	public void takeSeconds() {
		// 2:00 becomes 1:59, and at 0:00 seconds become 60 while minutes stay 0.
		if (seconds >= 0) {
			if (seconds > 0) {
				setSeconds(getSeconds() - 1);

			} else {
				if (getMinutes() > 0) {
					setSeconds(59);
					setMinutes(getMinutes() - 1);

				} else {
					setSeconds(60);
					setMinutes(0);

				}

			}
		}
	}

	/**
	 * Looks only at the seconds field, never at minutes.
	 */
	public void runDown() {

		// Reaching zero starts the game; nothing below runs in that tick.
		if (seconds == 0) {
			arena.setState(ArenaState.INGAME);
			arena.startGame();
			return;
		}

		if (seconds == 60) {
			arena.broadcastMessage(
					mess.getString("TheGameStartIn").replace("%time%", nf.format(getSeconds())).replace("[PREFIX]", arena.getPrefix()));
		}
		if (seconds == 30) {
			arena.broadcastMessage(
					mess.getString("TheGameStartIn").replace("%time%", nf.format(getSeconds())).replace("[PREFIX]", arena.getPrefix()));
		}
		if (seconds == 10) {
			arena.broadcastMessage(
					mess.getString("TheGameStartIn").replace("%time%", nf.format(getSeconds())).replace("[PREFIX]", arena.getPrefix()));
		}

		// Zero has already returned above, so among non-negative counts this covers 1 through 5.
		if (seconds <= 5) {
			arena.broadcastMessage(
					mess.getString("TheGameStartIn").replace("%time%", nf.format(getSeconds())).replace("[PREFIX]", arena.getPrefix()));
			for (UUID u : arena.getPlayersInGame()) {
				Player p = Bukkit.getPlayer(u);
				p.playSound(p.getLocation(), Sound.valueOf(mess.getString("SoundToStart").toUpperCase()), 20, 20);
				api.sendTitle(p,
						Utils.chat(mess.getString("StartIn").replace("%time%", nf.format(seconds)).replace("[PREFIX]", arena.getPrefix())),
						Utils.chat(mess.getString("StartInSubtitle").replace("%time%", nf.format(seconds)).replace("[PREFIX]", arena.getPrefix())),
						0, 40, 0);
			}
		}
		// 10 segundos despues de llenar maximo
		if (arena.getPlayersInGame().size() == arena.getMaxPlayers() && seconds > 10) {
			setSeconds(10);
		}
		// si no hay suficientes jugadores
		if (!isRunning()) {
			// The states change here, but takeSeconds below still runs in this tick.
			arena.broadcastMessage(mess.getString("InsufficientPlayers"));
			arena.setState(ArenaState.WAITING);
			arena.setTimeState(TimeState.WAITING);
		}
		// The announcements above show the value from before this decrement.
		takeSeconds();
	}

	public void countdownTime() {

		// Ends only at 0:00.
		if (seconds > 0 || minutes > 0) {
			// 1:00 becomes 0:59 when takeSeconds borrows a minute.
			takeSeconds();

		} else {
			arena.reset();
		}

	}

	public boolean isRunning() {

		if (arena.getPlayersInGame().size() >= arena.getRequiredPlayers()) {
			return true;
		}

		return false;
	}

	/**
	 * 3 minutes and 7 seconds format as "3:07", and minutes are not padded.
	 */
	public String getFormat() {
		return String.valueOf(minutes) + ":" + String.format("%02d", seconds);
	}

	/**
	 * True only at exactly 0:00.
	 */
	public boolean isCharged() {

		if (getMinutes() == 0 && getSeconds() == 0) {

			return true;

		}
		return false;

	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
}
