// Stand-in for the Bukkit server API: chat colour and format codes (the sixteen colours first).
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	public static String stripColor(String s) {
		return s == null ? null : s.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
	}

	/** Turns alt followed by a colour or format code into the colour character. */
	public static String translateAlternateColorCodes(char alt, String s) {
		char[] b = s.toCharArray();
		for (int i = 0; i < b.length - 1; i++)
			if (b[i] == alt && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(b[i + 1])) >= 0) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		return new String(b);
	}

	/** The colour and formats in effect at the end of s: the last colour (or reset) and the formats after it. */
	public static String getLastColors(String s) {
		String out = "";
		for (int i = 0; i < s.length() - 1; i++) {
			if (s.charAt(i) != COLOR_CHAR) continue;
			char c = Character.toLowerCase(s.charAt(i + 1));
			if ("0123456789abcdefr".indexOf(c) >= 0) out = "" + COLOR_CHAR + c;
			else if ("klmno".indexOf(c) >= 0) out += "" + COLOR_CHAR + c;
		}
		return out;
	}
}
