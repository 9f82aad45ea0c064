// Stand-in for a Minecraft server's console: loads the plug-in jar named on the command line as a
// server would, then plays one player in an empty world, one action a line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {
	private static final int REACH = 5;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		URL jar = new File(args[0]).toURI().toURL();
		// Loads only the one jar named on the command line, unlike a Bukkit server, which loads
		// each plug-in jar it finds in its plugins folder; that folder is still handed to the
		// Server.
		server.loadPlugin(new URLClassLoader(new URL[] {jar}, Console.class.getClassLoader()));
		World world = server.getWorld();
		Player player = server.addPlayer(new Location(0.5, 64, 0.5, 0, 0));
		PlayerInventory inventory = player.getInventory();
		HashSet<Byte> air = new HashSet<Byte>(Collections.singleton((byte) 0));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split(" +");
			Map<List<Integer>, Material> before = new HashMap<List<Integer>, Material>(world.getBlocks());
			List<Block> sight = player.getLastTwoTargetBlocks(air, REACH);
			Block target = sight.get(sight.size() - 1);
			try {
				switch (word[0]) {
				case "tp":
					player.teleport(new Location(Double.parseDouble(word[1]), Double.parseDouble(word[2]),
							Double.parseDouble(word[3]), Float.parseFloat(word[4]), Float.parseFloat(word[5])));
					break;
				case "fill":
					int[] box = new int[7];
					for (int i = 0; i < 7; i++) {
						box[i] = Integer.parseInt(word[i + 1]);
					}
					for (int x = Math.min(box[0], box[3]); x <= Math.max(box[0], box[3]); x++) {
						for (int y = Math.min(box[1], box[4]); y <= Math.max(box[1], box[4]); y++) {
							for (int z = Math.min(box[2], box[5]); z <= Math.max(box[2], box[5]); z++) {
								world.getBlockAt(x, y, z).setTypeId(box[6]);
							}
						}
					}
					break;
				case "break":
				case "place":
					if (target.isEmpty()) {
						System.out.println("no block within reach");
					} else if (word[0].equals("break")) {
						server.breakBlock(player, target);
					} else if (sight.size() > 1) {
						server.placeBlock(player, sight.get(0), Material.getMaterial(Integer.parseInt(word[1])));
					}
					break;
				case "give":
					inventory.setItem(inventory.firstEmpty(), new ItemStack(
							Material.getMaterial(Integer.parseInt(word[1])), Integer.parseInt(word[2])));
					break;
				case "gamemode":
					player.setGameMode(GameMode.valueOf(word[1].toUpperCase()));
					break;
				case "sneak":
					player.setSneaking(word[1].equals("on"));
					break;
				case "perm":
					player.setPermission(word[1], word[2].equals("on"));
					break;
				case "inv":
					for (int slot = 0; slot < inventory.getSize(); slot++) {
						ItemStack item = inventory.getItem(slot);
						if (item != null) {
							System.out.println("slot " + slot + ": " + item.getType() + " x" + item.getAmount()
									+ " durability " + item.getDurability());
						}
					}
					break;
				default:
					if (line.startsWith("/")) {
						server.dispatchCommand(player, line);
					} else if (!line.trim().isEmpty()) {
						System.out.println("unknown action: " + line);
					}
				}
			} catch (RuntimeException e) {
				System.out.println("could not do '" + line + "': " + e);
			}
			for (String message : player.getMessages()) {
				System.out.println(message);
			}
			player.getMessages().clear();
			if (word[0].equals("break") || word[0].equals("place")) {
				printChanges(before, world);
			}
		}
	}

	/** Each block that changed, as "x y z OLD -> NEW", then what dropped. */
	private static void printChanges(Map<List<Integer>, Material> before, World world) {
		TreeSet<String> changes = new TreeSet<String>();
		HashSet<List<Integer>> places = new HashSet<List<Integer>>(before.keySet());
		places.addAll(world.getBlocks().keySet());
		for (List<Integer> at : places) {
			Material old = before.containsKey(at) ? before.get(at) : Material.AIR;
			Material now = world.getTypeAt(at.get(0), at.get(1), at.get(2));
			if (old != now) {
				changes.add(at.get(0) + " " + at.get(1) + " " + at.get(2) + " " + old + " -> " + now);
			}
		}
		for (String change : changes) {
			System.out.println(change);
		}
		TreeMap<Material, Integer> dropped = new TreeMap<Material, Integer>();
		for (ItemStack item : world.getDrops()) {
			dropped.merge(item.getType(), item.getAmount(), Integer::sum);
		}
		if (!dropped.isEmpty()) {
			System.out.println("dropped: " + dropped);
		}
		world.getDrops().clear();
	}
}
