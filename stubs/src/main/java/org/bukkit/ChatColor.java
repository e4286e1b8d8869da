// Stand-in for the Bukkit API, which no registry here serves: the chat colours the plug-ins use.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), DARK_GRAY('8'), GRAY('7'), DARK_RED('4'), RED('c'), GREEN('a'), YELLOW('e');

	/** The game's colour and format codes, as they follow the section sign. */
	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** Turns altColorChar before a valid code, in either case, into the section sign and the code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			char next = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altColorChar && CODES.indexOf(next) >= 0) {
				chars[i] = '\u00A7';
				chars[i + 1] = next;
			}
		}
		return new String(chars);
	}
}
