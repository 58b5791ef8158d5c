// Stand-in for Bukkit's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {
	private final Object damager;
	private final Object entity;
	/**
	 * Damage is one plain number with no modifiers or final-damage figure, unlike Bukkit's event.
	 */
	private double damage;

	public EntityDamageByEntityEvent(final Object damager, final Object entity, final double damage) {
		this.damager = damager;
		this.entity = entity;
		this.damage = damage;
	}

	public Object getDamager() { return damager; }
	public Object getEntity() { return entity; }
	public double getDamage() { return damage; }
	public void setDamage(final double damage) { this.damage = damage; }
}
