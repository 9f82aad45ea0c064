// Stand-in for the Bukkit API: one position of a World, whose type the world keeps.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.material.PoweredRail;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	public int getTypeId() {
		return getType().getId();
	}

	public void setType(Material type) {
		world.setTypeAt(x, y, z, type);
	}

	public boolean setTypeId(int typeId) {
		setType(Material.getMaterial(typeId));
		return true;
	}

	public boolean isEmpty() {
		return getType() == Material.AIR;
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(x + face.modX * distance, y + face.modY * distance, z + face.modZ * distance);
	}

	public BlockState getState() {
		int typeId = getTypeId();
		return new BlockState(getType() == Material.POWERED_RAIL ? new PoweredRail(typeId) : new MaterialData(typeId));
	}

	/** No sky light: the brightest light source less its distance in blocks, 0 where none reaches. */
	public byte getLightLevel() {
		int level = 0;
		for (Map.Entry<List<Integer>, Material> entry : world.getBlocks().entrySet()) {
			List<Integer> at = entry.getKey();
			int distance = Math.abs(at.get(0) - x) + Math.abs(at.get(1) - y) + Math.abs(at.get(2) - z);
			level = Math.max(level, emittedLight(entry.getValue()) - distance);
		}
		return (byte) level;
	}

	private static int emittedLight(Material type) {
		switch (type) {
		case TORCH:
			return 14;
		case GLOWSTONE:
		case LAVA:
		case STATIONARY_LAVA:
			return 15;
		case REDSTONE_TORCH_ON:
			return 7;
		default:
			return 0;
		}
	}

	/** Turns the block to air and hands one item of it to the world's drops. */
	public boolean breakNaturally(ItemStack tool) {
		if (isEmpty()) {
			return false;
		}
		world.getDrops().add(new ItemStack(getType(), 1));
		setType(Material.AIR);
		return true;
	}

	/** The face of this block that the other block touches, or null when they are not adjacent. */
	public BlockFace getFace(Block other) {
		for (BlockFace face : BlockFace.values()) {
			if (x + face.modX == other.x && y + face.modY == other.y && z + face.modZ == other.z) {
				return face;
			}
		}
		return null;
	}
}
