// Stand-in for Bukkit's Villager.
package org.bukkit.entity;

public record Villager(Profession profession) {
	public enum Profession { LIBRARIAN, FARMER }

	public Profession getProfession() { return profession; }
}
