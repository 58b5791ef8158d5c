// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.*;

public abstract class JavaPlugin {
	private Server server;
	private Logger logger;

	public final void init(final Server server, final String name) {
		this.server = server;
		logger = Logger.getLogger(name);
	}

	public Server getServer() { return server; }
	/**
	 * Returns the logger's name, so calling it before init throws NullPointerException; Bukkit
	 * reads the name from plugin.yml.
	 */
	public String getName() { return logger.getName(); }
	public Logger getLogger() { return logger; }
	public void onEnable() { }
	public void onDisable() { }

	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		return false;
	}
}
