// Stand-in for Bukkit's EnchantmentStorageMeta.
package org.bukkit.inventory.meta;

public class EnchantmentStorageMeta extends ItemMeta {
}
