// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Every item gets this one meta class, where Bukkit gives each material its own meta type, such as
 * for enchanted books.
 */
public class ItemMeta implements Repairable, Cloneable {
	private String displayName;
	private List<String> lore;
	private Boolean enchantmentGlintOverride;
	private PersistentDataContainer container = new PersistentDataContainer();
	private int repairCost;

	public boolean hasDisplayName() { return displayName != null; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(final String name) { displayName = name; }
	public List<String> getLore() { return lore; }
	public void setLore(final List<String> lore) { this.lore = (lore == null) ? null : List.copyOf(lore); }
	public Boolean getEnchantmentGlintOverride() { return enchantmentGlintOverride; }
	public void setEnchantmentGlintOverride(final Boolean override) { enchantmentGlintOverride = override; }
	// The stand-in has no enchantments.
	public boolean hasEnchants() { return false; }
	public PersistentDataContainer getPersistentDataContainer() { return container; }
	@Override
	public int getRepairCost() { return repairCost; }
	@Override
	public void setRepairCost(final int cost) { repairCost = cost; }

	@Override
	public ItemMeta clone() {
		try {
			final ItemMeta copy = (ItemMeta) super.clone();
			copy.container = (PersistentDataContainer) container.clone();
			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
