// Stand-in for Bukkit's Repairable.
package org.bukkit.inventory.meta;

public interface Repairable {
	int getRepairCost();
	void setRepairCost(int cost);
}
