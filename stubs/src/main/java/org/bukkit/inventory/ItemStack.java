// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(final Material type, final int amount) {
		this.type = type;
		this.amount = amount;
		// Air has no meta.
		meta = (type == Material.AIR) ? null : new ItemMeta();
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public ItemMeta getItemMeta() { return (meta == null) ? null : meta.clone(); }
	/**
	 * A null meta throws here; Bukkit's setItemMeta accepts null and clears the meta.
	 */
	public void setItemMeta(final ItemMeta meta) { this.meta = meta.clone(); }

	@Override
	public ItemStack clone() {
		final ItemStack copy = new ItemStack(type, amount);
		copy.meta = getItemMeta();
		return copy;
	}
}
