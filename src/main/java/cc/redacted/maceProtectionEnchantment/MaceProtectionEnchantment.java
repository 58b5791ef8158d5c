/*
 * Adds a custom "Mace Protection" level from 1 to 5 to books and armor. The level is stored as an
 * integer under one plugin-scoped persistent-data key, with a matching gray lore line. Books enter
 * the game through a player command or rare librarian trades, are merged onto armor or other books
 * in the anvil, and are stripped again by the grindstone. When a player hits another player with a
 * mace, the levels on the victim's worn armor are summed into a capped damage reduction. Each
 * handler rebuilds the key from the plugin and the name "mace_protection_level", so all of them
 * must use the same string.
 */
package cc.redacted.maceProtectionEnchantment;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareGrindstoneEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.Repairable;
import org.bukkit.inventory.view.AnvilView;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public final class MaceProtectionEnchantment extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);

		getLogger().info("Enabled");
	}

	@Override
	public void onDisable() {
		getLogger().info("Disabled");
	}

	/**
	 * Clamps the level into 1..5 so it is always a valid index into the numeral table; for
	 * example, 7 becomes 5 and 0 becomes 1. The book gets no real enchantment: only the lore line
	 * and the data key mark it.
	 */
	private ItemStack getMaceProtectionEnchantedBook(int level) {
		level = Math.min(level, 5);
		level = Math.max(level, 1);

		final ItemStack book = new ItemStack(Material.ENCHANTED_BOOK, 1);
		final ItemMeta meta = book.getItemMeta();

		final String[] romanNumerals = {"", "I", "II", "III", "IV", "V"};
		final String numeral = romanNumerals[level];

		meta.setLore(List.of(ChatColor.GRAY + "Mace Protection " + numeral));

		final NamespacedKey key = new NamespacedKey(this, "mace_protection_level");
		meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, level);

		book.setItemMeta(meta);

		return book;
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		// Other commands and non-player senders are ignored but still return true, so Bukkit
		// prints no usage text for them.
		if ((!command.getName().equalsIgnoreCase("maceprotectionbook")) || !(sender instanceof final Player player)) {
			return true;
		}

		if (args.length == 0) {
			player.sendMessage("Usage: /maceprotectionbook <level>");
			return true;
		}

		int level;

		try {
			level = Integer.parseInt(args[0]);
		} catch (final NumberFormatException e) {
			player.sendMessage("Level must be a number.");
			return true;
		}

		// Out-of-range levels are rejected with a message here, rather than being silently clamped
		// by getMaceProtectionEnchantedBook.
		if ((level < 1) || (level > 5)) {
			player.sendMessage("Level must be between 1 and 5.");
			return true;
		}

		player.getInventory().addItem(getMaceProtectionEnchantedBook(level));

		return true;
	}

	@EventHandler
	public void onAnvilPrepare(final PrepareAnvilEvent event) {
		final ItemStack left = event.getInventory().getItem(0);
		final ItemStack right = event.getInventory().getItem(1);

		if ((left == null) || (right == null)) {
			return;
		}

		if (right.getType() != Material.ENCHANTED_BOOK) {
			return;
		}

		final ItemMeta rightMeta = right.getItemMeta();
		final NamespacedKey key = new NamespacedKey(this, "mace_protection_level");
		if (!rightMeta.getPersistentDataContainer().has(key)) {
			return;
		}

		// Armor is recognised by the suffix of the material name, so any helmet, chestplate,
		// leggings or boots material qualifies. A plain enchanted book on the left is also
		// accepted, which lets two books merge.
		final boolean canTakeEnchantment = ((left.getType() == Material.ENCHANTED_BOOK) || left.getType().name().endsWith("_HELMET") || left.getType().name().endsWith("_CHESTPLATE") || left.getType().name().endsWith("_LEGGINGS") || left.getType().name().endsWith("_BOOTS"));
		if (!canTakeEnchantment) {
			return;
		}

		final int bookLevel = rightMeta.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
		final ItemStack result = left.clone();
		final ItemMeta resultMeta = result.getItemMeta();
		// Armor without the key counts as level 0, so a level III book gives max(0, 3) = 3. Two
		// IVs give V, but III plus III stays III.
		final int existingLevel = resultMeta.getPersistentDataContainer().getOrDefault(key, PersistentDataType.INTEGER, 0);
		// Two level IV combine into level V; otherwise the higher level wins
		final int newLevel = ((existingLevel == 4) && (bookLevel == 4)) ? 5 : Math.max(existingLevel, bookLevel);

		resultMeta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, newLevel);

		final String[] romanNumerals = {"", "I", "II", "III", "IV", "V"};
		final List<String> lore = new ArrayList<>(resultMeta.getLore() != null ? resultMeta.getLore() : List.of());

		// Any earlier Mace Protection lore line is removed before the new one is added, so
		// reapplying does not stack lines.
		lore.removeIf(line -> line.contains("Mace Protection"));

		lore.add(ChatColor.GRAY + "Mace Protection " + romanNumerals[newLevel]);

		resultMeta.setLore(lore);
		// The glint override makes the item shimmer even though it has no vanilla enchantment.
		resultMeta.setEnchantmentGlintOverride(true);

		if (event.getView() instanceof final AnvilView anvilView) {
			// Builds a readable material name for comparison with the rename text; for example,
			// DIAMOND_HELMET becomes "Diamond Helmet".
			final String[] words = left.getType().name().replace("_", " ").split(" ");
			final StringBuilder sb = new StringBuilder();
			for (final String word : words) {
				sb.append(word.charAt(0)).append(word.substring(1).toLowerCase()).append(" ");
			}

			final String prettyMaterialName = sb.toString().trim();

			final String finalName;
			final String renameText = anvilView.getRenameText();

			boolean isAltered = false;

			// Rename text equal to the default material name, ignoring case, counts as unaltered,
			// while an existing custom display name counts as altered. Altered names are shown in
			// aqua italic; unaltered ones reset formatting and are shown in plain aqua.
			if ((renameText != null) && !renameText.isBlank()) {
				finalName = renameText;

				if (!finalName.equalsIgnoreCase(prettyMaterialName)) {
					isAltered = true;
				}
			} else if (left.getItemMeta().hasDisplayName()) {
				finalName = ChatColor.stripColor(left.getItemMeta().getDisplayName());
				isAltered = true;
			} else {
				finalName = prettyMaterialName;
			}

			if (isAltered) {
				resultMeta.setDisplayName(ChatColor.AQUA.toString()+ChatColor.ITALIC+finalName);
			} else {
				resultMeta.setDisplayName(ChatColor.RESET.toString()+ChatColor.AQUA+finalName);
			}
		}

		// Each application raises the item's stored repair cost by one and shows that value as the
		// anvil price. For example, a prior cost of 3 makes this combine cost 4, and the next one
		// 5.
		if (resultMeta instanceof final Repairable repairable) {
			final int priorCost = repairable.getRepairCost();
			final int newCost = priorCost + 1;

			repairable.setRepairCost(newCost);
			event.getView().setRepairCost(newCost);
		}

		result.setItemMeta(resultMeta);

		event.setResult(result);
	}

	/**
	 * Runs at LOWEST priority, so handlers at higher priorities receive the already reduced
	 * damage.
	 */
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onEntityDamage(final EntityDamageByEntityEvent event) {
		if (!(event.getDamager() instanceof final Player attacker)) {
			return;
		}

		if (!(event.getEntity() instanceof final Player victim)) {
			return;
		}

		final ItemStack heldItem = attacker.getInventory().getItemInMainHand();
		if (heldItem.getType() != Material.MACE) {
			return;
		}

		final NamespacedKey key = new NamespacedKey(this, "mace_protection_level");
		// Reduction per armor piece in hundredths of a percent
		final int[] reductionPerLevel = {0, 250, 300, 350, 400, 625};
		int totalReduction = 0;

		for (final ItemStack armor : victim.getInventory().getArmorContents()) {
			if (armor == null) {
				continue;
			}

			final ItemMeta meta = armor.getItemMeta();
			if (meta == null) {
				continue;
			}

			final int level = meta.getPersistentDataContainer().getOrDefault(key, PersistentDataType.INTEGER, 0);
			// Stored levels outside 1..5 are skipped, which keeps the table index in range.
			if ((level < 1) || (level > 5)) {
				continue;
			}

			totalReduction += reductionPerLevel[level];
		}

		if (totalReduction == 0) {
			return;
		}

		// Dividing by 10000 turns hundredths of a percent into a fraction, capped at 0.25. For
		// example, two level III pieces give 700, which is 0.07, so 10 damage becomes 9.3.
		final double reduction = Math.min(totalReduction / 10000.0, 0.25);

		event.setDamage(event.getDamage() * (1.0 - reduction));
	}

	@EventHandler
	public void onVillagerAcquireTrade(final VillagerAcquireTradeEvent event) {
		if (!(event.getEntity() instanceof final Villager villager)) {
			return;
		}

		if (villager.getProfession() != Villager.Profession.LIBRARIAN) {
			return;
		}

		// Only about 1.25% of librarian trade acquisitions pass this check and get replaced.
		if (Math.random() > 0.0125) {
			return;
		}

		// Picks a level from 1 to 4 with equal chance, so level V is obtained only by command or
		// by combining two IVs.
		int level = (int) (Math.random() * 4)+1;
		final ItemStack book = getMaceProtectionEnchantedBook(level);

		// Levels 1 to 4 cost 25, 35, 45 and 55 emeralds. The cap keeps the price within one
		// emerald stack.
		int price = 15 + (level * 10);
		price = Math.min(price, 64);

		// Arguments are the result, 0 uses so far, a maximum of 2 uses, and an experience reward.
		final MerchantRecipe recipe = new MerchantRecipe(book, 0, 2, true);
		recipe.addIngredient(new ItemStack(Material.EMERALD, price));
		recipe.addIngredient(new ItemStack(Material.BOOK, 1));
		event.setRecipe(recipe);
	}

	@EventHandler
	public void onGrindstone(final PrepareGrindstoneEvent event) {
		ItemStack result = event.getResult();

		// When the vanilla grindstone gives no result, the item in slot 0, or in slot 1 if slot 0
		// is empty, is cloned so its custom level can still be removed. This happens, for example,
		// when the item carries only this custom data. Enchanted books are left alone.
		if ((result == null) || (result.getType() == Material.AIR)) {
			ItemStack input = event.getInventory().getItem(0);

			if (input == null) {
				input = event.getInventory().getItem(1);
			}

			if ((input == null) || (input.getType() == Material.ENCHANTED_BOOK)) {
				return;
			}

			result = input.clone();
		}

		final ItemMeta resultMeta = result.getItemMeta();

		if (resultMeta == null) {
			return;
		}

		final NamespacedKey key = new NamespacedKey(this, "mace_protection_level");

		if (!resultMeta.getPersistentDataContainer().has(key)) {
			return;
		}

		resultMeta.getPersistentDataContainer().remove(key);

		final List<String> lore = new ArrayList<>(resultMeta.getLore() != null ? resultMeta.getLore() : List.of());
		lore.removeIf(line -> line.contains("Mace Protection"));

		// An empty list is replaced by null so the item ends up with no lore at all.
		resultMeta.setLore(lore.isEmpty()? null : lore);

		// The glint override is cleared only when nothing else on the item justifies the shimmer.
		if (!resultMeta.hasEnchants() && lore.isEmpty()) {
			resultMeta.setEnchantmentGlintOverride(null);
		}

		// Clearing the display name also drops the aqua name set by the anvil, along with any
		// player rename.
		if (resultMeta.hasDisplayName()) {
			resultMeta.setDisplayName(null);
		}

		result.setItemMeta(resultMeta);

		event.setResult(result);
	}
}
