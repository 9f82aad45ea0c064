// Stand-in for a Minecraft server: it loads a plug-in by its plugin.yml, keeps one World, hands
// command lines to the plug-in that declares them, and breaks and places blocks for players,
// firing the events that a server fires.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, JavaPlugin> commandOwners = new HashMap<String, JavaPlugin>();
	private final Map<String, String> usages = new HashMap<String, String>();
	private final Set<String> defaultPermissions = new HashSet<String>();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Reads plugin.yml from the loader, creates the class that main: names, takes its commands and
	 * the permissions it gives by default, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"), loader);
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			commandOwners.put(command.getKey(), plugin);
			usages.put(command.getKey(), (String) command.getValue().get("usage"));
		}
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		for (Map.Entry<String, Map<String, Object>> permission : permissions.entrySet()) {
			if (Boolean.TRUE.equals(permission.getValue().get("default"))) {
				defaultPermissions.add(permission.getKey());
			}
		}
		plugin.onEnable();
		return plugin;
	}

	/** A new player in the world, holding the permissions that plug-ins give by default. */
	public Player addPlayer(Location location) {
		Player player = new Player(world, location);
		for (String node : defaultPermissions) {
			player.setPermission(node, true);
		}
		return player;
	}

	/** Runs a command line such as "/bigdig size 3"; a false answer sends the command's usage. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		String label = words[0].toLowerCase();
		JavaPlugin plugin = commandOwners.get(label);
		if (plugin == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		Command command = new Command(label, usages.get(label));
		try {
			if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage());
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			plugin.getLogger().warning("Unhandled exception executing '" + line + "': " + e);
		}
	}

	/** Fires BlockBreakEvent, then breaks the block. */
	public void breakBlock(Player player, Block block) {
		pluginManager.callEvent(new BlockBreakEvent(block, player));
		block.breakNaturally(player.getItemInHand());
	}

	/** Sets the block, then fires BlockPlaceEvent. */
	public void placeBlock(Player player, Block block, Material type) {
		block.setType(type);
		pluginManager.callEvent(new BlockPlaceEvent(block, player));
	}
}
