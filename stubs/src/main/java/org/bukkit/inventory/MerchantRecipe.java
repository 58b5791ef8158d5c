// Stand-in for Bukkit's MerchantRecipe.
package org.bukkit.inventory;

import java.util.*;

public record MerchantRecipe(ItemStack getResult, int getMaxUses, List<ItemStack> getIngredients) {
	/**
	 * The uses count and experience flag are dropped; only result and maxUses are kept.
	 */
	public MerchantRecipe(final ItemStack result, final int uses, final int maxUses, final boolean experienceReward) {
		this(result, maxUses, new ArrayList<>());
	}

	public void addIngredient(final ItemStack item) { getIngredients.add(item); }
}
