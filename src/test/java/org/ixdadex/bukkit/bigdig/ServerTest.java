package org.ixdadex.bukkit.bigdig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in from the test class path, enabled by the server stand-in, with one player at
 * 0.5 64 0.5 looking south (+z) in an empty world.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Server server;
	World world;
	Player player;

	@Before
	public void enable() throws Exception {
		enable(null);
	}

	/** Enables the plug-in anew, with plugins/BigDig/config.yml holding config when it is not null. */
	void enable(String config) throws Exception {
		File plugins = folder.newFolder();
		if (config != null) {
			File file = new File(plugins, "BigDig/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new Server(plugins);
		server.loadPlugin(getClass().getClassLoader());
		world = server.getWorld();
		player = server.addPlayer(new Location(0.5, 64, 0.5, 0, 0));
	}

	void type(String line) {
		player.getMessages().clear();
		server.dispatchCommand(player, line);
	}

	void fill(int x1, int y1, int z1, int x2, int y2, int z2, Material type) {
		for (int x = x1; x <= x2; x++) {
			for (int y = y1; y <= y2; y++) {
				for (int z = z1; z <= z2; z++) {
					world.getBlockAt(x, y, z).setType(type);
				}
			}
		}
	}

	void give(int slot, Material type, int amount) {
		player.getInventory().setItem(slot, new ItemStack(type, amount));
	}

	Material typeAt(int x, int y, int z) {
		return world.getTypeAt(x, y, z);
	}
}
