/*
 * Shared helpers for the dig and track listeners, which get them by subclassing. The int constants
 * give the vector modes, the constraint modes and the track modes that DigSettings and Main store
 * for each player. consumeItem takes one item of a given id from the player's inventory. The other
 * two methods find the blocks the player looks at and the block at a VectorHelper position.
 */
package org.ixdadex.bukkit;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.ixdadex.bukkit.bigdig.VectorHelper;

public class Common {
	public static final int VECTOR_BY_PLAYER = 1;
	public static final int VECTOR_BY_TARGET = 2;

	public static final int CONSTRAIN_NONE = 0;
	public static final int CONSTRAIN_TO_HORIZONTAL = 1;
	
	public static final int TRACK_MODE_NONE = 0;
	public static final int TRACK_MODE_FLAT = 1;
	public static final int TRACK_MODE_FOLLOW = 2;
	public static final int TRACK_MODE_BRIDGE = 3;
	 
	/**
	 * Only the first slot holding itemID is used. A stack of 5 becomes 4, and a stack of 1 drops
	 * to 0, so its slot is cleared. When no slot holds the item, the text goes in as a messages
	 * key, so failures repeated in one dig give only one entry.
	 */
	public boolean consumeItem(Player player, int itemID, Hashtable<String,String> messages) {
		PlayerInventory inventory = player.getInventory();
		boolean itemConsumed = false;

		// Seek the Itemstack with the correct type
		int idx = inventory.first(itemID);
		if (idx >= 0) {
			ItemStack toConsume = inventory.getItem(idx);
			if (toConsume != null) {
				// Make sure we still have some left.
				int amt = toConsume.getAmount();

				if (amt > 0) {
					itemConsumed = true;

					if (--amt <= 0) {
						inventory.clear(idx);
					} else {
						toConsume.setAmount(amt);
					}						
				}
			}
		} else {
			messages.put("You are out of " +
				     Material.getMaterial(itemID).toString()
				     .toLowerCase() + "s", "send");
		}
		return itemConsumed;
	}

	/**
	 * Water and lava count as see-through along with air, and the search stops after 50 blocks, so
	 * the result can reach past liquid to the block behind it.
	 */
	public List<Block> getLastTwoTargetBlocksVisible(Player player) {
		HashSet<Byte> transparent = new HashSet<Byte>();
		transparent.add((byte)Material.AIR.getId());
		transparent.add((byte)Material.STATIONARY_WATER.getId());
		transparent.add((byte)Material.WATER.getId());
		transparent.add((byte)Material.STATIONARY_LAVA.getId());
		transparent.add((byte)Material.LAVA.getId());

		return player.getLastTwoTargetBlocks(transparent, 50);
	}

	public Block blockAtVec(World world, VectorHelper curVect) {
		return world.getBlockAt(
					curVect.getCoordX(),
					curVect.getCoordY(),
					curVect.getCoordZ());
	}

}
