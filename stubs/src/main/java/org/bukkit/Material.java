// Stand-in for the Bukkit API: the materials that the plug-in and its config.yml name, with the
// game's type ids and, for tools, their maximum durability.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WATER(8), STATIONARY_WATER(9), LAVA(10),
	STATIONARY_LAVA(11), SAND(12), GRAVEL(13), POWERED_RAIL(27), TORCH(50), RAILS(66),
	REDSTONE_TORCH_ON(76), GLOWSTONE(89), IRON_PICKAXE(257, 250), COAL(263), WOOD_PICKAXE(270, 59),
	STONE_PICKAXE(274, 131), DIAMOND_PICKAXE(278, 1561), GOLD_PICKAXE(285, 32);

	private final int id;
	private final short maxDurability;

	Material(int id) {
		this(id, 0);
	}

	Material(int id, int maxDurability) {
		this.id = id;
		this.maxDurability = (short) maxDurability;
	}

	public int getId() {
		return id;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	/** The material with that type id, or null when there is none. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
