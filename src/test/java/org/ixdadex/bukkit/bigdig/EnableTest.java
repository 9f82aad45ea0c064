/*
 * Checks that a plug-in enabled through plugin.yml handles both block breaks and rail placements,
 * and that a config naming only digging turns track laying off.
 */
package org.ixdadex.bukkit.bigdig;

import static org.junit.Assert.assertEquals;

import org.bukkit.Material;
import org.junit.Test;

public class EnableTest extends ServerTest {
	@Test
	public void enabledPluginDigsAndLaysTrack() {
		fill(-3, 60, 1, 3, 70, 6, Material.STONE);
		give(0, Material.IRON_PICKAXE, 1);
		give(1, Material.COAL, 1);
		type("/bigdig size 3");
		server.breakBlock(player, world.getBlockAt(0, 65, 1));
		assertEquals(Material.AIR, typeAt(1, 66, 1));

		fill(5, 60, 1, 5, 63, 6, Material.STONE);
		type("/bigdig track flat");
		server.placeBlock(player, world.getBlockAt(5, 64, 1), Material.POWERED_RAIL);
		// The stone lane at x 5 lies under y 64, so a plain rail follows the powered one.
		assertEquals(Material.RAILS, typeAt(5, 64, 2));
	}

	@Test
	public void trackOffWhenConfigEnablesDiggingOnly() throws Exception {
		enable("modesEnabled: digging\n");
		fill(-3, 60, 1, 3, 63, 10, Material.STONE);
		type("/bigdig track flat");
		server.placeBlock(player, world.getBlockAt(0, 64, 1), Material.POWERED_RAIL);
		assertEquals(Material.AIR, typeAt(0, 64, 2));
		// Stone at y 62 shows no booster torch went under the powered rail either.
		assertEquals(Material.STONE, typeAt(0, 62, 1));
	}
}
