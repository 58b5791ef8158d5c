// Stand-in for Bukkit's VillagerAcquireTradeEvent.
package org.bukkit.event.entity;

import org.bukkit.event.Event;
import org.bukkit.inventory.MerchantRecipe;

public class VillagerAcquireTradeEvent extends Event {
	private final Object entity;
	private MerchantRecipe recipe;

	public VillagerAcquireTradeEvent(final Object entity, final MerchantRecipe recipe) {
		this.entity = entity;
		this.recipe = recipe;
	}

	public Object getEntity() { return entity; }
	public MerchantRecipe getRecipe() { return recipe; }
	/**
	 * A null recipe is stored here, where Bukkit's setRecipe rejects null.
	 */
	public void setRecipe(final MerchantRecipe recipe) { this.recipe = recipe; }
}
