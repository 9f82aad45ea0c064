package org.ixdadex.bukkit.bigdig;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.material.PoweredRail;
import org.ixdadex.bukkit.Common;

/**
 * Lays a run of rail when a player with a track mode set places a powered rail.
 */
public class BlockEventListener extends Common implements Listener {

	FileConfiguration config;
	private List<String> trackBedMaterials;

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		config = DigSettings.getConfig();
		Block block = event.getBlock();
		Player player = event.getPlayer();
		World world = block.getWorld();

		// The bed list is re-read on every placement, so config edits apply at once. Entries are
		// numeric type ids compared as strings.
		trackBedMaterials =
		    Arrays.asList(config.getString("trackbed").split(","));

		int mode = DigSettings.getTrackMode(player);
		boolean placeBlocks = mode != Common.TRACK_MODE_NONE;

		/*
		 * We look at the material of the placed block, and only allow
		 * it to continue if we're using a powered_rail block and track mode is on
		 */
		placeBlocks  &= (block.getType() == Material.POWERED_RAIL);

		// Looks like we'll be proceeding
		if (placeBlocks) {
			/*
			 * Place the initial block of track with a booster
			 */
			VectorHelper curVect = new VectorHelper(player, block,
						Common.VECTOR_BY_PLAYER,
						Common.CONSTRAIN_TO_HORIZONTAL);
			// The first rail of a run is always a booster.
			placeRail(blockAtVec(world, curVect), true);
			// The first rail counts toward the length. With the default 8, the loop places at most
			// 7 more (cur 1..7), for 8 in total.
			int trackLen = DigSettings.getTrackLength(player) - 1;
			int boosterDistance = DigSettings.getBoostLength(player);

			int cur = 1;

			// Now the initial block is placed,
			// proceed onward with placing track
			curVect = curVect.moveForward(1);

			// The run ends when placeNextBlock finds no spot (returns null) or the length is
			// reached.
			while (curVect != null && cur <= trackLen) {
				// Only make a booster if the configuration value is >0 and cur%configurationvalue = 0
				boolean placeBooster = false;
				if (boosterDistance > 0) {
					// A booster goes on every boosterDistance-th rail after the first. With
					// distance 8, cur 8 and 16 get one. A distance of 0 means no further boosters
					// and avoids a modulo by zero.
					placeBooster = (cur % boosterDistance) == 0;
				}
				// place next block, returns next position or null
				curVect = placeNextBlock(mode,
							  curVect,
							  world,
							  placeBooster);

				if (cur++ >= trackLen) {
					curVect = null;
				}
			}
		}
	}

	/* 
	 * place the next block of track
	 */
	private VectorHelper placeNextBlock(int mode,
					    VectorHelper curVect,
					    World world,
					    boolean placeBooster) {

		// Stays null when the mode finds no place, which ends the run. Flat mode only ever places
		// on a usable bed.
		VectorHelper nextVect = null;

		Block curBlock = blockAtVec(world, curVect);

		if (curBlock.isEmpty()) {
			// Got an air block at the current position
			// try/check the trackbed

			if (hasUsableTrackbed(curBlock)) {
				// Perfect, we can place track
				// at current position and move forward
				placeRail(curBlock, placeBooster);
				nextVect = curVect.moveForward(1);
			} else {
				// track bridging bit
				if (mode == Common.TRACK_MODE_BRIDGE) {
					// Deploy track bridge
					Block below = curBlock
						.getRelative(BlockFace.DOWN);
					// Bridge mode overwrites whatever is below with cobblestone, whether or not it
					// is a usable bed.
					below.setType(Material.COBBLESTONE);

					placeRail(curBlock, placeBooster);
					nextVect = curVect.moveForward(1);
				}
				// end bridging bit

				if (mode == Common.TRACK_MODE_FOLLOW) {
					// check one down
					VectorHelper downVect =
						curVect.moveY(-1);
					Block downBlock =
						blockAtVec(world, downVect);

					// Follow mode steps down one only if that spot is air and has a usable bed
					// under it.
					if (downBlock.isEmpty() &&
					    hasUsableTrackbed(downBlock))
					{
						placeRail(downBlock, placeBooster);
						nextVect = downVect.moveForward(1);
					}
				}
			}
		} else {
			// Something occupies the air block
			// currently only track following should check up
			if (mode == Common.TRACK_MODE_FOLLOW) {
				// Follow mode climbs one block when the current position is occupied.
				VectorHelper upVect = curVect.moveY(1);
				Block upBlock = blockAtVec(world, upVect);

				if (upBlock.isEmpty() && hasUsableTrackbed(upBlock))
				{
					placeRail(upBlock, placeBooster);
					nextVect = upVect.moveForward(1);
				}
			}
		}
		return nextVect;
	}

	/* 
	 * Simple rail spawning routine
	 */
	private void placeRail(Block curBlock, boolean placeBooster) {
		// A booster overwrites the block two below, under the bed, with a redstone torch to power
		// the rail.
		if (placeBooster) {
			Block deepBlock = curBlock
				.getRelative(BlockFace.DOWN, 2);
			Boolean usable = trackBedMaterials
					.contains(String.valueOf(
							deepBlock.getTypeId()));

			if (!usable) {
				deepBlock.setType(Material.COBBLESTONE);
			}
			curBlock.getRelative(BlockFace.DOWN, 2)
				.setType(Material.REDSTONE_TORCH_ON);
			curBlock.setType(Material.POWERED_RAIL);
			PoweredRail railData = (PoweredRail)
						   curBlock.getState().getData();
			railData.setPowered(true);

		} else {
			curBlock.setType(Material.RAILS);
		}
	}

	/* 
	 * Is the block under curBlock suitable for
	 * laying a track on?
	 */
	private boolean hasUsableTrackbed(Block curBlock) {
		// The type id of the block underneath must appear as a string in the trackbed list.
		Block downBlock = curBlock.getRelative(BlockFace.DOWN);
		return trackBedMaterials
				.contains(String.valueOf(downBlock.getTypeId()));
	}
}
