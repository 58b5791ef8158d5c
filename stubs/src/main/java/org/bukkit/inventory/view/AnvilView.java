// Stand-in for Bukkit's AnvilView, with its two input slots.
package org.bukkit.inventory.view;

import org.bukkit.inventory.*;

/**
 * Here the view is itself the inventory holding both inputs; in Bukkit a view and its inventory
 * are separate objects.
 */
public class AnvilView extends Inventory {
	private final String renameText;
	private int repairCost;

	public AnvilView(final String renameText, final ItemStack left, final ItemStack right) {
		super(left, right);
		this.renameText = renameText;
	}

	public String getRenameText() { return renameText; }
	public int getRepairCost() { return repairCost; }
	public void setRepairCost(final int repairCost) { this.repairCost = repairCost; }
}
