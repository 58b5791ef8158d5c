// Stand-in for Bukkit's PrepareGrindstoneEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class PrepareGrindstoneEvent extends Event {
	private final Inventory inventory;
	private ItemStack result;

	/**
	 * Takes an Inventory, where Bukkit's constructor takes an InventoryView.
	 */
	public PrepareGrindstoneEvent(final Inventory inventory, final ItemStack result) {
		this.inventory = inventory;
		this.result = result;
	}

	public Inventory getInventory() { return inventory; }
	public ItemStack getResult() { return result; }
	public void setResult(final ItemStack result) { this.result = result; }
}
