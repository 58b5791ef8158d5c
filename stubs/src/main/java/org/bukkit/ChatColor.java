// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	GRAY, AQUA, ITALIC, RESET;

	@Override
	public String toString() { return "\u00a7" + "7bor".charAt(ordinal()); }

	/**
	 * Removes a section sign followed by any character, while Bukkit strips only recognised colour
	 * and format codes.
	 */
	public static String stripColor(final String input) { return (input == null) ? null : input.replaceAll("\u00a7.", ""); }
}
