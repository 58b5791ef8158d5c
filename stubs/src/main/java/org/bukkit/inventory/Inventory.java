// Stand-in for Bukkit's Inventory and PlayerInventory.
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.Material;

/**
 * Unlike Bukkit's, addItem neither merges with matching stacks nor returns leftovers, and a full
 * inventory gives an ArrayIndexOutOfBoundsException.
 */
public class Inventory {
	private final ItemStack[] items;
	private ItemStack itemInMainHand = new ItemStack(Material.AIR, 0);
	private ItemStack[] armorContents = new ItemStack[4];

	public Inventory(final ItemStack... items) {
		this.items = items;
	}

	public ItemStack getItem(final int slot) { return items[slot]; }
	public ItemStack getItemInMainHand() { return itemInMainHand; }
	public void setItemInMainHand(final ItemStack item) { itemInMainHand = item; }
	public ItemStack[] getArmorContents() { return armorContents.clone(); }
	public void setArmorContents(final ItemStack[] items) { armorContents = items.clone(); }

	// The item goes into the first empty slot.
	public void addItem(final ItemStack item) { items[Arrays.asList(items).indexOf(null)] = item; }
}
