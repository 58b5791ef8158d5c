/*
 * Drives the plugin end to end through the Server class. Commands go through dispatchCommand, and
 * anvil, grindstone, trade and damage events go through callEvent. Each resulting item is
 * flattened by describe into one string to compare. The constructor loads the plugin from
 * plugin.yml, so each test instance starts with its own freshly enabled plugin. The helpers build
 * on one another: anvil and hit get their books from book, which runs the give command for a new
 * player and reads slot 0.
 */
package cc.redacted.maceProtectionEnchantment;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.view.AnvilView;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class MaceProtectionEnchantmentTest {
	private final Server server = new Server();

	MaceProtectionEnchantmentTest() throws Exception {
		server.loadPlugin();
	}

	@Test
	void commandGivesBookOrExplains() {
		final Player player = new Player();
		// dispatchCommand trims the line, so the empty level leaves no arguments and yields the
		// usage line; the three replies are expected in this order.
		for (final String level : List.of("", "x", "6")) {
			server.dispatchCommand(player, "maceprotectionbook " + level);
		}
		assertEquals(List.of("Usage: /maceprotectionbook <level>", "Level must be a number.", "Level must be between 1 and 5."), player.getMessages());
		// describe prints lore, stored level, display name, glint override and repair cost; a
		// fresh book has no name, no glint override and cost 0.
		assertEquals("[§7Mace Protection III] 3 null null 0", describe(book("3")));
	}

	@Test
	void anvilMergesLevelsAndNames() {
		final ItemStack helmet = anvil(new ItemStack(Material.DIAMOND_HELMET, 1), "4", "");
		assertEquals("[§7Mace Protection IV] 4 §r§bDiamond Helmet true 1", describe(helmet));
		// Helmet IV plus book IV should give level V, with the repair cost going from 1 to 2 on
		// both the item and the view.
		final PrepareAnvilEvent merge = server.callEvent(new PrepareAnvilEvent(new AnvilView(null, helmet, book("4"))));
		assertEquals("[§7Mace Protection V] 5 §b§oDiamond Helmet true 2", describe(merge.getResult()));
		assertEquals(2, merge.getView().getRepairCost());
		assertEquals("[§7Mace Protection IV] 4 §b§oCrown true 1", describe(anvil(book("4"), "2", "Crown")));
		assertNull(anvil(new ItemStack(Material.MACE, 1), "1", null));
	}

	@Test
	void maceHitIsReducedByWornLevels() {
		// Four worn pieces at IV cut a base 100 to 84, and at V to 75; a sword or an already
		// cancelled event leaves 100.
		assertEquals(84.0, hit(Material.MACE, "4", false));
		assertEquals(75.0, hit(Material.MACE, "5", false));
		assertEquals(100.0, hit(Material.DIAMOND_SWORD, "5", false));
		assertEquals(100.0, hit(Material.MACE, "5", true));
	}

	@Test
	void librariansSometimesOfferBooks() {
		final List<String> offers = new ArrayList<>();
		// 8000 rounds over both professions fire 16000 events; under 200 offers and exactly four
		// distinct descriptions are expected.
		for (int trade = 0; trade < 8000; trade++) {
			for (final Villager.Profession profession : Villager.Profession.values()) {
				final MerchantRecipe recipe = server.callEvent(new VillagerAcquireTradeEvent(new Villager(profession), null)).getRecipe();
				if (recipe != null) {
					offers.add(profession + " " + describe(recipe.getResult()) + " " + recipe.getIngredients().get(0).getAmount() + " " + recipe.getMaxUses());
				}
			}
		}
		assertTrue(offers.size() < 200);
		assertEquals(4, Set.copyOf(offers).size());
		assertTrue(offers.contains("LIBRARIAN [§7Mace Protection IV] 4 null null 0 55 2"));
	}

	@Test
	void grindstoneStripsMaceProtection() {
		final ItemStack helmet = anvil(new ItemStack(Material.DIAMOND_HELMET, 1), "3", "diamond HELMET");
		// With a given result or none, the output is a bare item with repair cost 1, and the input
		// helmet itself keeps its level and name.
		assertEquals("null null null null 1", describe(grind(helmet, helmet.clone())));
		assertEquals("null null null null 1", describe(grind(helmet, null)));
		assertEquals("[§7Mace Protection III] 3 §r§bdiamond HELMET true 1", describe(helmet));
		assertNull(grind(book("3"), null));
	}

	private String describe(final ItemStack item) {
		final var meta = item.getItemMeta();
		return meta.getLore() + " " + meta.getPersistentDataContainer().get(new NamespacedKey("maceprotectionenchantment", "mace_protection_level"), PersistentDataType.INTEGER) + " " + meta.getDisplayName() + " " + meta.getEnchantmentGlintOverride() + " " + meta.getRepairCost();
	}

	private ItemStack book(final String level) {
		final Player player = new Player();
		server.dispatchCommand(player, "maceprotectionbook " + level);
		// A new player's inventory is empty, so the given book lands in slot 0.
		return player.getInventory().getItem(0);
	}

	private ItemStack anvil(final ItemStack left, final String level, final String renameText) {
		return server.callEvent(new PrepareAnvilEvent(new AnvilView(renameText, left, book(level)))).getResult();
	}

	private ItemStack grind(final ItemStack input, final ItemStack result) {
		return server.callEvent(new PrepareGrindstoneEvent(new Inventory(null, input), result)).getResult();
	}

	private double hit(final Material weapon, final String level, final boolean cancelled) {
		final Player attacker = new Player();
		final Player victim = new Player();
		attacker.getInventory().setItemInMainHand(new ItemStack(weapon, 1));
		victim.getInventory().setArmorContents(Collections.nCopies(4, anvil(new ItemStack(Material.DIAMOND_HELMET, 1), level, null)).toArray(new ItemStack[4]));
		final EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim, 100.0);
		event.setCancelled(cancelled);
		return server.callEvent(event).getDamage();
	}
}
