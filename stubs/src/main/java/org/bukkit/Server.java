// Stand-in for Bukkit's Server and PluginManager.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final List<Listener> listeners = new ArrayList<>();
	private JavaPlugin plugin;
	private Map<?, ?> commands;

	// Runs the arguments as a player's command and shows what the player got.
	public static void main(final String[] args) throws Exception {
		final Server server = new Server();
		final Player player = new Player();
		server.loadPlugin();
		server.dispatchCommand(player, String.join(" ", args));
		final ItemStack item = player.getInventory().getItem(0);
		System.out.println("Messages: " + player.getMessages());
		if (item != null) {
			System.out.println("Item: " + item.getType() + " " + item.getItemMeta().getLore() + " " + item.getItemMeta().getPersistentDataContainer());
		}
		server.disablePlugin();
	}

	public void loadPlugin() throws ReflectiveOperationException {
		final Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"));
		commands = (Map<?, ?>) description.get("commands");
		plugin.onEnable();
	}

	public void disablePlugin() { plugin.onDisable(); }
	public Server getPluginManager() { return this; }
	/**
	 * The owner is ignored; Bukkit refuses to register listeners for a plugin that is not enabled.
	 */
	public void registerEvents(final Listener listener, final JavaPlugin owner) { listeners.add(listener); }

	public boolean dispatchCommand(final CommandSender sender, final String commandLine) {
		final String[] words = commandLine.trim().split("\\s+");
		// Command names must match plugin.yml exactly, with no alias lookup as in Bukkit.
		return commands.containsKey(words[0]) && plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public <T extends Event> T callEvent(final T event) {
		for (final EventPriority priority : EventPriority.values()) {
			for (final Listener listener : listeners) {
				for (final Method method : listener.getClass().getMethods()) {
					final EventHandler handler = method.getAnnotation(EventHandler.class);
					// A cancelled event skips the handlers that ignore cancelled ones.
					if ((handler != null) && (handler.priority() == priority) && method.getParameterTypes()[0].isInstance(event) && !(event.isCancelled() && handler.ignoreCancelled())) {
						// A handler's exception reaches the caller here; Bukkit logs it and
						// carries on.
						try {
							method.invoke(listener, event);
						} catch (final ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
		return event;
	}
}
