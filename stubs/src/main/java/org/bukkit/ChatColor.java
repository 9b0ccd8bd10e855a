// Stand-in for the Minecraft server's API (Bukkit 1.8-1.12): the colour codes that Punish uses.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), BOLD('l'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnor";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/**
	 * Turns altChar followed by a valid code, as in "&c", into the colour code the client reads.
	 */
	public static String translateAlternateColorCodes(char altChar, String text) {
		StringBuilder out = new StringBuilder(text);
		for (int i = 0; i + 1 < out.length(); i++) {
			char next = Character.toLowerCase(out.charAt(i + 1));
			if (out.charAt(i) == altChar && CODES.indexOf(next) >= 0) {
				out.setCharAt(i, COLOR_CHAR);
				out.setCharAt(i + 1, next);
			}
		}
		return out.toString();
	}

	public static String stripColor(String text) {
		return text.replaceAll("(?i)" + COLOR_CHAR + "[" + CODES + "]", "");
	}
}
