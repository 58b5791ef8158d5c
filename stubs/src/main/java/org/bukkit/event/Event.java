// Stand-in for Bukkit's Event.
package org.bukkit.event;

public abstract class Event {
	/**
	 * Every event carries a cancelled flag here; in Bukkit only events implementing Cancellable
	 * do.
	 */
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(final boolean cancelled) { this.cancelled = cancelled; }
}
