// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public record Player(List<String> getMessages, Inventory getInventory) implements CommandSender {
	public Player() {
		this(new ArrayList<>(), new Inventory(new ItemStack[36]));
	}

	/**
	 * Messages are collected in a list instead of reaching a client.
	 */
	@Override
	public void sendMessage(final String message) { getMessages.add(message); }
}
