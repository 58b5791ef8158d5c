// Stand-in for Bukkit's PrepareAnvilEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.view.AnvilView;

public class PrepareAnvilEvent extends Event {
	private final AnvilView view;
	/**
	 * The result starts as null, while Bukkit's event is built with the anvil's computed result.
	 */
	private ItemStack result;

	public PrepareAnvilEvent(final AnvilView view) {
		this.view = view;
	}

	public AnvilView getView() { return view; }
	public AnvilView getInventory() { return view; }
	public ItemStack getResult() { return result; }
	public void setResult(final ItemStack result) { this.result = result; }
}
