// Stand-in for Bukkit's PersistentDataContainer.
package org.bukkit.persistence;

import java.util.HashMap;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {
	public boolean has(final NamespacedKey key) { return containsKey(key); }
	public <T> T get(final NamespacedKey key, final PersistentDataType<T> type) { return type.type().cast(get(key)); }
	/**
	 * Ignores the type and stores even null; Bukkit converts through the type and rejects null.
	 */
	public <T> void set(final NamespacedKey key, final PersistentDataType<T> type, final T value) { put(key, value); }

	public <T> T getOrDefault(final NamespacedKey key, final PersistentDataType<T> type, final T defaultValue) {
		return has(key) ? get(key, type) : defaultValue;
	}
}
