/*
 * Places a block through Server.placeBlock, which sets it and then fires BlockPlaceEvent, and
 * checks the rails, bridges and redstone torches laid ahead in the direction the player faces.
 * Track mode, length and boost length come from /bigdig commands typed first.
 */
package org.ixdadex.bukkit.bigdig;

import static org.junit.Assert.assertEquals;

import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.Test;

public class TrackTest extends ServerTest {
	/** Stone ground under y 64 ahead of the player, who faces south (+z). */
	private void placeOnGround(int x, Material type) {
		// The fill covers every lane from x -3 to 3, so it also resets ground that earlier runs in
		// the same test changed.
		fill(-3, 60, 1, 3, 63, 20, Material.STONE);
		server.placeBlock(player, world.getBlockAt(x, 64, 1), type);
	}

	/** A powered rail on a lane of ground at x with a gap at z 4. */
	private void placeBeforeGap(int x) {
		fill(x, 60, 1, x, 63, 20, Material.STONE);
		// The rail at z 4 has nothing beneath it.
		world.getBlockAt(x, 63, 4).setType(Material.AIR);
		server.placeBlock(player, world.getBlockAt(x, 64, 1), Material.POWERED_RAIL);
	}

	@Test
	public void flatRunWithBoostersOverTorches() {
		type("/bigdig track flat");
		type("/bigdig boostlength 4");
		placeOnGround(0, Material.POWERED_RAIL);
		for (int z = 1; z <= 8; z++) {
			// Boost length 4 puts powered rails at z 1 and z 5, and the default length of 8 ends
			// the run at z 8.
			boolean booster = z == 1 || z == 5;
			assertEquals("z " + z, booster ? Material.POWERED_RAIL : Material.RAILS, typeAt(0, 64, z));
			// Each booster has a redstone torch at y 62, two blocks below the rail.
			assertEquals("z " + z, booster ? Material.REDSTONE_TORCH_ON : Material.STONE, typeAt(0, 62, z));
		}
		assertEquals(Material.AIR, typeAt(0, 64, 9));
	}

	@Test
	public void followClimbsAndStepsDown() {
		type("/bigdig track follow");
		type("/bigdig tracklength 12");
		// A one-high bump at z 5..8 makes the track rise to y 65 and come back down; length 12
		// ends the run at z 12.
		fill(0, 64, 5, 0, 64, 8, Material.STONE);
		placeOnGround(0, Material.POWERED_RAIL);
		assertEquals(Material.RAILS, typeAt(0, 64, 4));
		assertEquals(Material.RAILS, typeAt(0, 65, 5));
		assertEquals(Material.RAILS, typeAt(0, 65, 8));
		assertEquals(Material.RAILS, typeAt(0, 64, 9));
		assertEquals(Material.RAILS, typeAt(0, 64, 12));
		assertEquals(Material.AIR, typeAt(0, 64, 13));
	}

	@Test
	public void gapStopsFlatAndIsBridged() {
		type("/bigdig track flat");
		placeBeforeGap(0);
		assertEquals(Material.RAILS, typeAt(0, 64, 3));
		assertEquals(Material.AIR, typeAt(0, 64, 4));
		assertEquals(Material.AIR, typeAt(0, 63, 4));

		type("/bigdig track bridge");
		placeBeforeGap(1);
		// Bridge mode fills the gap with cobblestone and carries on to the default length of 8.
		assertEquals(Material.COBBLESTONE, typeAt(1, 63, 4));
		assertEquals(Material.RAILS, typeAt(1, 64, 4));
		assertEquals(Material.RAILS, typeAt(1, 64, 8));
	}

	@Test
	public void negativeYawFacingNorthLaysTheRunNorth() {
		type("/bigdig track flat");
		// Yaw -180 gives a z direction of cos(-180°) = -1, so the player looks north.
		player.teleport(new Location(0.5, 64, 0.5, -180, 0));
		fill(-3, 60, -20, 3, 63, -1, Material.STONE);
		server.placeBlock(player, world.getBlockAt(0, 64, -1), Material.POWERED_RAIL);
		assertEquals(Material.RAILS, typeAt(0, 64, -2));
	}

	@Test
	public void lengthOneTrackNoneOrOtherBlockLayNothingMore() {
		type("/bigdig track flat");
		type("/bigdig tracklength 1");
		placeOnGround(0, Material.POWERED_RAIL);
		// With length 1 only the placed rail stays, yet a torch still goes under it.
		assertEquals(Material.REDSTONE_TORCH_ON, typeAt(0, 62, 1));
		assertEquals(Material.AIR, typeAt(0, 64, 2));

		placeOnGround(1, Material.COBBLESTONE);
		assertEquals(Material.AIR, typeAt(1, 64, 2));

		type("/bigdig track none");
		placeOnGround(2, Material.POWERED_RAIL);
		assertEquals(Material.AIR, typeAt(2, 64, 2));
		assertEquals(Material.STONE, typeAt(2, 62, 1));
	}
}
