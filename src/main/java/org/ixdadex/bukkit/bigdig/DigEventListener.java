package org.ixdadex.bukkit.bigdig;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.ixdadex.bukkit.Common;

/**
 * Breaking a breakable block with a listed dig tool clears a size by size by depth region in front
 * of the player.
 */
public class DigEventListener extends Common implements Listener {

	/**
	 * The message text is the key, so a notice raised for many blocks is sent once. The table is
	 * flushed and cleared at the end of each dig.
	 */
	Hashtable<String,String> messages = new Hashtable<String,String>();

	private List<String> breakable;
	private List<String> digTools;
	private List<String> dontDrop;
	FileConfiguration config;

	@EventHandler
	public void onBlockBreakEvent(BlockBreakEvent event) {
		config = DigSettings.getConfig();
		Block block = event.getBlock();
		Player player = event.getPlayer();
		World world = block.getWorld();

		// Lists are re-read on every break and hold numeric type ids matched as strings.
		breakable	= Arrays.asList(config.getString("breakable").split(","));
		digTools	= Arrays.asList(config.getString("digTools").split(","));
		dontDrop	= Arrays.asList(config.getString("dontDrop").split(","));

		// Default to the 1x1 normal behaviour
		int size = DigSettings.getSize(player);
		int depth = DigSettings.getDepth(player);

		// If sneaking, nuke the BigDig behaviour
		if (player.isSneaking()) {
			// Forcing 1x1 fails the size/depth check below, so the break proceeds as a normal
			// single break.
			size = 1;
			depth = 1;
		}

		/*
		 * Conditions
		 * - player is holding a bigdig-enabled digging tool
		 * - one of the dimensions (width/height/depth) is over 1
		 * - block broken must be defined as a bigdig-breakable block
		 */
		Boolean yesDig = digTools.contains(String.valueOf(
						player.getItemInHand().getTypeId()));

		yesDig &= (size > 1 || depth > 1);
		yesDig &= breakable.contains(String.valueOf(block.getTypeId()));

		// Action! (Unless we fall at the first condition)
		if (yesDig) {
			// Additional bits on and around the user
			VectorHelper startVect = new VectorHelper(player, block, Common.VECTOR_BY_TARGET, Common.CONSTRAIN_NONE);

			// holeWidth = half of (size-1)
			int holeWidth = (size-1) / 2;

			// light level below which an auto-light is placed
			int minLight = 7;

			// Move player's offsets through the dig dimensions

			// Depth
			for (int d=0; d<depth; d++) {
				VectorHelper vecD = startVect.moveForward(d);

				// Pitch (height)
				for (int p=-holeWidth; p<=holeWidth; p++) {
					VectorHelper vecP = vecD.movePitch(p);

					// Yaw (size)
					for (int y=-holeWidth; y<=holeWidth; y++) {
						VectorHelper vecY = vecP.moveYaw(y);

						digAt(world, player,
							vecY.getCoordX(),
							vecY.getCoordY(),
							vecY.getCoordZ()
						);
					}
				}
			}

			// Light is sampled after digging, at the see-through block just before the target.
			List<Block> target = getLastTwoTargetBlocksVisible(player);

			// Get the light level of the visible block in front of the target
			byte lightLevel = target.get(0).getLightLevel();

			if (lightLevel < minLight) {
				// holeWidth+1 puts the lamp one row past the edge of the dug area, at the starting
				// depth.
				VectorHelper vecL = startVect.movePitch(holeWidth+1);

				// Auto light the area if configured to do so
				doAutoLight(world, player, vecL.getCoordX(), vecL.getCoordY(), vecL.getCoordZ());
			}

			// Fire off stored messages
			Enumeration<String> keys = messages.keys();

			while (keys.hasMoreElements()) {
				player.sendMessage(keys.nextElement());
			}
			messages.clear();
		}
	}

	/*
	 * Place a lightsource if desired and the player is allowed to
	 */
	private void doAutoLight(World world, Player player,
				    int lightX, int lightY, int lightZ) {

		// which lightsource the player wants placed
		int lamp = DigSettings.getAutoLamp(player);

		boolean placeLamp = true;

		// If there is none, don't place anything
		if (lamp == 0) {
			placeLamp = false;
		}

		// Nor where the spot holds a block that digAt would not clear, so that block is kept
		Block spot = world.getBlockAt(lightX, lightY, lightZ);
		if (!spot.isEmpty() && !breakable.contains(String.valueOf(spot.getTypeId()))) {
			placeLamp = false;
		}

		/*
		 * If a lamp is to be placed, check if the player is in SURVIVAL mode.
		 * if so, it's time to consume a lightsource
		 * and only if successful to place it
		 */
		if (placeLamp && player.getGameMode() == GameMode.SURVIVAL) {
			// Only survival pays for the lamp. Other game modes place it freely.
			if (!consumeItem(player, lamp, messages)) {
				placeLamp = false;
			}
		}

		if (placeLamp) {
			// The spot is cleared first so the lamp is not set into solid rock. A block that is not
			// breakable was ruled out above.
			digAt(world, player, lightX, lightY, lightZ);
			spot.setTypeId(lamp);
		}
	}

	/*
	 * Perform digging on one block
	 */
	private void digAt(World world, Player player, int dX, int dY, int dZ) {
		// Break the block at (x,y,z) if it is breakable, damaging the tool and using fuel
		ItemStack tool	= player.getItemInHand();
		Block block	= world.getBlockAt(dX, dY, dZ);
		int fuelLeft	= DigSettings.getFuelLeft(player);

		if (breakable.contains(String.valueOf(block.getTypeId())))
		{
			short durability = tool.getDurability();
			Boolean breakBlock = true;
			short toolDamage = 1;

			// Don't incur tool damage in creative mode or when disabled in the config
			if (player.getGameMode() == GameMode.CREATIVE || !config.getBoolean("toolDamage")) {
				toolDamage = 0;
			} else {
				/*
				 * The tool is about to break, don't let
				 * the player continue
				 */
				if (durability >= (tool.getType().getMaxDurability()-2)) {
					breakBlock = false;
					messages.put("Tool is too damaged to continue", "send");
				}
			}

			// Handle fueling if the user survives
			if (player.getGameMode() != GameMode.CREATIVE) {
				// If we're out of fuel, burn some
				if (fuelLeft <= 0)
					fuelLeft += burnFuel(player);

				// We're still out of fuel - bail out
				if (fuelLeft <= 0)
					breakBlock = false;

				// burn fuel only when a block is to be changed
				if (breakBlock)
					fuelLeft--;
			}

			if (breakBlock) {

				// Actually break the block if the config behaviour does not dictate "common blocks not being dropped"
				if(!DigSettings.isDropAll(player)) {
					if (dontDrop.contains(String.valueOf(block.getTypeId()))) {
						block.setTypeId(Material.AIR.getId());
					} else {
						block.breakNaturally(tool);
					}
				} else {
					block.breakNaturally(tool);
				}

				// Tell the tool item stack how damaged it is
				tool.setDurability((short) (durability + toolDamage));
			}
		}

		// Update the amount of fuel still in the user
		DigSettings.setFuelLeft(player, fuelLeft);
	}

	/*
	 * Burn one "fuel item" from the player's inventory,
	 * set the fuel level accordingly.
	 */
	private int burnFuel(Player player) {
		// Returns blocksPerFuel if one fuelItem was consumed, otherwise 0.
		int fuelItem = config.getInt("fuelItem");
		int blocksPerFuel = config.getInt("blocksPerFuel");
		int burnedSome = 0;

		// try to consume a fuel item, if we get it, return blocksPerFuel
		if (consumeItem(player, fuelItem, messages)) {
			burnedSome = blocksPerFuel;
		}

		return burnedSome;
	}
}
