// Stand-in for the Bukkit API: the base of a plug-in, set up by the Server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private String name;
	private ClassLoader classLoader;
	private FileConfiguration config;

	/** Called by the Server before onEnable. */
	public void init(Server server, String name, ClassLoader classLoader) {
		this.server = server;
		this.name = name;
		this.classLoader = classLoader;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	/**
	 * The plug-in's own config.yml from its jar; where plugins/NAME/config.yml exists, its keys
	 * stand over those. Read once.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			File file = new File(server.getPluginsFolder(), name + "/config.yml");
			try (InputStream own = classLoader.getResourceAsStream("config.yml")) {
				config.load(own);
				if (file.exists()) {
					try (InputStream in = new FileInputStream(file)) {
						config.load(in);
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
