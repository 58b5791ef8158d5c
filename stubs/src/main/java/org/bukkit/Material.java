// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR, BOOK, ENCHANTED_BOOK, EMERALD, MACE, DIAMOND_SWORD, DIAMOND_HELMET
}
