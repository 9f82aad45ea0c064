// Stand-in for the Bukkit API: a player in a World, who keeps the messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
	private final UUID uniqueId = UUID.randomUUID();
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private final World world;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean sneaking;

	public Player(World world, Location location) {
		this.world = world;
		this.location = location;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	/** Moves the feet to the location and turns the eyes to its yaw and pitch. */
	public void teleport(Location location) {
		this.location = location;
	}

	/** The eye is 1.62 above the feet. */
	public Location getEyeLocation() {
		return new Location(location.getX(), location.getY() + 1.62, location.getZ(),
				location.getYaw(), location.getPitch());
	}

	/**
	 * Walks from the eye along the look, block by block through shared faces, up to maxDistance
	 * blocks, and answers the last block whose type id is in transparent and the first that is not.
	 */
	public List<Block> getLastTwoTargetBlocks(HashSet<Byte> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		Vector direction = eye.getDirection();
		double[] start = {eye.getX(), eye.getY(), eye.getZ()};
		double[] along = {direction.getX(), direction.getY(), direction.getZ()};
		int[] cell = new int[3];
		double[] nextCrossing = new double[3];
		double[] crossingStep = new double[3];
		for (int axis = 0; axis < 3; axis++) {
			cell[axis] = (int) Math.floor(start[axis]);
			crossingStep[axis] = Math.abs(1 / along[axis]);
			double toFace = along[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
			nextCrossing[axis] = along[axis] == 0 ? Double.POSITIVE_INFINITY : toFace * crossingStep[axis];
		}
		List<Block> seen = new ArrayList<Block>();
		for (int count = 0; count < maxDistance; count++) {
			Block block = world.getBlockAt(cell[0], cell[1], cell[2]);
			seen.add(block);
			if (!transparent.contains((byte) block.getTypeId())) {
				break;
			}
			int axis = nextCrossing[0] < nextCrossing[1] ? (nextCrossing[0] < nextCrossing[2] ? 0 : 2)
					: (nextCrossing[1] < nextCrossing[2] ? 1 : 2);
			cell[axis] += along[axis] > 0 ? 1 : -1;
			nextCrossing[axis] += crossingStep[axis];
		}
		return seen.subList(Math.max(0, seen.size() - 2), seen.size());
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public void setPermission(String node, boolean value) {
		if (value) {
			permissions.add(node);
		} else {
			permissions.remove(node);
		}
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	/** The messages sent to this player, oldest first. */
	public List<String> getMessages() {
		return messages;
	}
}
