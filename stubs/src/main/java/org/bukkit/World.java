// Stand-in for the Bukkit API: blocks kept by position, air where nothing was set, and the items
// that broken blocks dropped.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();
	private final List<ItemStack> drops = new ArrayList<ItemStack>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getTypeAt(int x, int y, int z) {
		Material type = blocks.get(Arrays.asList(x, y, z));
		return type == null ? Material.AIR : type;
	}

	public void setTypeAt(int x, int y, int z, Material type) {
		if (type == Material.AIR) {
			blocks.remove(Arrays.asList(x, y, z));
		} else {
			blocks.put(Arrays.asList(x, y, z), type);
		}
	}

	/** Every block that is not air, keyed by [x, y, z]. */
	public Map<List<Integer>, Material> getBlocks() {
		return blocks;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}
}
