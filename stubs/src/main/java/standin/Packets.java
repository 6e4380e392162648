// Stand-in for the Bukkit server, Minecraft internals: what the net.minecraft.server.v* packages share. A chat
// component is parsed from its JSON with Gson; a packet sent through a player's connection lands in what that
// player's client shows (chat lines, action bar, title, subtitle).
package standin;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.bukkit.entity.Player;

public final class Packets {
	private Packets() {}

	/** A chat component; text is its plain text ("text" of the component and of its "extra" parts). */
	public static class Component {
		public final String text;
		protected Component(String json) { text = flatten(JsonParser.parseString(json)); }
	}

	/**
	 * Only "text" and "extra" count, so a "translate" or "score" component yields no text here,
	 * unlike Minecraft, which shows them.
	 */
	private static String flatten(JsonElement e) {
		if (e.isJsonPrimitive()) return e.getAsString();
		StringBuilder b = new StringBuilder();
		if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) b.append(flatten(x));
		if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
			if (x.getKey().equals("text") || x.getKey().equals("extra")) b.append(flatten(x.getValue()));
		return b.toString();
	}

	public abstract static class Packet {
		protected abstract void deliver(Player p);
	}

	/** A chat line, or the action bar. */
	public static class Chat extends Packet {
		private final String text;
		private final boolean actionBar;
		protected Chat(Component c, boolean actionBar) { text = c.text; this.actionBar = actionBar; }
		@Override protected void deliver(Player p) {
			if (actionBar) p.actionBar = text;
			else p.sendMessage(text);
		}
	}

	/** A title or subtitle (other title actions show no text). */
	public static class Title extends Packet {
		private final String action, text;
		protected Title(Enum<?> action, Component c) { this.action = action.name(); text = c == null ? null : c.text; }
		@Override protected void deliver(Player p) {
			if (action.equals("TITLE")) p.title = text;
			if (action.equals("SUBTITLE")) p.subtitle = text;
		}
	}

	/** A player's connection: a packet sent through it reaches that player's client. */
	public static class Connection {
		private final Player player;
		protected Connection(Player player) { this.player = player; }
		public void sendPacket(Packet packet) { packet.deliver(player); }
	}
}
