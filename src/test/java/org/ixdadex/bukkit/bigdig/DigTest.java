/*
 * Breaks a block with the plug-in enabled and checks which nearby blocks become air and what the
 * tool, coal and light items cost. It also checks which items drop. Tests set size and depth by
 * command, build stone with fill, then call Server.breakBlock, which fires BlockBreakEvent before
 * breaking the clicked block itself. The eye sits at y 65.62, so looking south at the wall the
 * eye-height block is 0 65 1, and a size 3 hole spans x -1..1 and y 64..66.
 */
package org.ixdadex.bukkit.bigdig;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class DigTest extends ServerTest {
	/** A stone wall from z 1 to 8 in front of the player, whose block at eye height is broken. */
	private void digWall() {
		// Refilling restores blocks that an earlier dig in the same test removed. Clearing
		// messages and drops keeps only this break's results for the asserts.
		fill(-3, 60, 1, 3, 70, 8, Material.STONE);
		player.getMessages().clear();
		world.getDrops().clear();
		server.breakBlock(player, world.getBlockAt(0, 65, 1));
	}

	private void holdPickaxeAndCoal(int coal) {
		// Slot 0 is the hand the dig uses; slot 1 holds the coal.
		give(0, Material.IRON_PICKAXE, 1);
		give(1, Material.COAL, coal);
	}

	private ItemStack hand() {
		return player.getInventory().getItem(0);
	}

	@Test
	public void digsSizeBySizeByDepthPayingWearAndFuel() {
		holdPickaxeAndCoal(3);
		type("/bigdig size 3");
		type("/bigdig depth 3");
		digWall();
		for (int x = -2; x <= 2; x++) {
			for (int y = 63; y <= 67; y++) {
				for (int z = 1; z <= 4; z++) {
					// Depth 3 from z 1 gives z 1..3; the shell one block wider and deeper must
					// stay stone.
					boolean inHole = Math.abs(x) <= 1 && y >= 64 && y <= 66 && z <= 3;
					assertEquals(x + " " + y + " " + z, inHole ? Material.AIR : Material.STONE, typeAt(x, y, z));
				}
			}
		}
		// Size 3 by depth 3 is 27 blocks, matching the 27 durability points and 27 drops expected;
		// coal falls from 3 to 1.
		assertEquals(27, hand().getDurability());
		assertEquals(1, player.getInventory().getItem(1).getAmount());
		assertEquals(27, world.getDrops().size());
	}

	@Test
	public void autoLightPlacesPaidLampPastTheEdge() {
		holdPickaxeAndCoal(1);
		give(2, Material.TORCH, 2);
		type("/bigdig size 3");
		type("/bigdig autolight torch");
		digWall();
		// The torch goes at y 67, just above the hole's top row at 66, and one of the two torches
		// is spent.
		assertEquals(Material.TORCH, typeAt(0, 67, 1));
		assertEquals(1, player.getInventory().getItem(2).getAmount());
		assertEquals(10, hand().getDurability());
	}

	@Test
	public void holeFollowsTheFaceLookedAtAndKeepsUnbreakable() {
		holdPickaxeAndCoal(3);
		type("/bigdig size 3");
		type("/bigdig depth 2");
		// Yaw 270 looks east (+x), so the hole runs x 2..3 into the wall's west side.
		player.teleport(new Location(0.5, 64, 0.5, 270, 0));
		fill(2, 60, -3, 8, 70, 3, Material.STONE);
		world.getBlockAt(3, 64, -1).setType(Material.GLOWSTONE);
		server.breakBlock(player, world.getBlockAt(2, 65, 0));
		assertEquals(Material.AIR, typeAt(3, 66, 1));
		assertEquals(Material.GLOWSTONE, typeAt(3, 64, -1));
		assertEquals(Material.STONE, typeAt(4, 65, 0));
		assertEquals(Material.STONE, typeAt(2, 67, 0));

		// Pitch 90 looks straight down, so depth 2 runs from y 63 down to 62.
		player.teleport(new Location(0.5, 64, 10.5, 0, 90));
		fill(-3, 55, 7, 3, 63, 13, Material.STONE);
		server.breakBlock(player, world.getBlockAt(0, 63, 10));
		assertEquals(Material.AIR, typeAt(-1, 62, 11));
		assertEquals(Material.STONE, typeAt(0, 61, 10));
		assertEquals(Material.STONE, typeAt(2, 63, 10));
	}

	@Test
	public void sneakOtherToolOrUnbreakableBlockBreaksOneBlock() {
		holdPickaxeAndCoal(1);
		type("/bigdig size 3");
		player.setSneaking(true);
		digWall();
		assertEquals(Material.AIR, typeAt(0, 65, 1));
		assertEquals(Material.STONE, typeAt(1, 65, 1));

		player.setSneaking(false);
		// Breaking glowstone does not spread the dig, though Server.breakBlock still clears the
		// glowstone itself.
		world.getBlockAt(0, 65, 1).setType(Material.GLOWSTONE);
		server.breakBlock(player, world.getBlockAt(0, 65, 1));
		assertEquals(Material.STONE, typeAt(1, 65, 1));

		give(0, Material.COBBLESTONE, 1);
		digWall();
		assertEquals(Material.STONE, typeAt(1, 65, 1));
	}

	@Test
	public void noWearInCreativeOrWithToolDamageOff() throws Exception {
		give(0, Material.IRON_PICKAXE, 1);
		// Only a pickaxe is held and no coal, yet creative mode digs the full hole.
		player.setGameMode(GameMode.CREATIVE);
		type("/bigdig size 3");
		digWall();
		assertEquals(Material.AIR, typeAt(1, 66, 1));
		assertEquals(0, hand().getDurability());

		// enable builds a new server, world and player with this config, so the items and size
		// must be set again.
		enable("toolDamage: false\n");
		holdPickaxeAndCoal(1);
		type("/bigdig size 3");
		digWall();
		assertEquals(Material.AIR, typeAt(1, 66, 1));
		assertEquals(0, hand().getDurability());
	}

	@Test
	public void tooDamagedToolStopsTheDig() {
		holdPickaxeAndCoal(1);
		// This leaves two points of the iron pickaxe's 250.
		hand().setDurability((short) 248);
		type("/bigdig size 3");
		digWall();
		assertEquals(Material.STONE, typeAt(1, 65, 1));
		assertEquals(Collections.singletonList("Tool is too damaged to continue"), player.getMessages());
	}

	@Test
	public void outOfFuelStopsTheDig() {
		give(0, Material.IRON_PICKAXE, 1);
		type("/bigdig size 3");
		digWall();
		assertEquals(Material.STONE, typeAt(1, 65, 1));
		assertEquals(Collections.singletonList("You are out of coals"), player.getMessages());

		give(1, Material.COAL, 1);
		digWall();
		assertEquals(Material.AIR, typeAt(1, 66, 1));
	}

	@Test
	public void dropallOffDropsOnlyUncommonBlocks() {
		holdPickaxeAndCoal(1);
		type("/bigdig size 3");
		type("/bigdig dropall off");
		fill(-3, 60, 1, 3, 70, 8, Material.STONE);
		world.getBlockAt(1, 65, 1).setType(Material.SAND);
		server.breakBlock(player, world.getBlockAt(0, 65, 1));
		// Stone breaks without dropping. Server.breakBlock breaks the clicked block after the
		// event, which would add a stone drop, so the single drop means that block was already air
		// by then.
		assertEquals(Material.AIR, typeAt(1, 64, 1));
		assertEquals(1, world.getDrops().size());
		assertEquals(Material.SAND, world.getDrops().get(0).getType());
	}

	@Test
	public void noLampWithoutOneToPayOrChosenOrWhereLit() {
		holdPickaxeAndCoal(3);
		type("/bigdig size 3");
		digWall();
		assertEquals(Collections.emptyList(), player.getMessages());
		assertEquals(Material.STONE, typeAt(0, 67, 1));

		type("/bigdig autolight torch");
		digWall();
		assertEquals(Arrays.asList("You are out of torchs"), player.getMessages());
		assertEquals(Material.STONE, typeAt(0, 67, 1));

		give(2, Material.TORCH, 1);
		// digWall leaves this glowstone alone because it lies outside the fill. Its light at the
		// lamp spot 0 67 1 is 15 less the distance 0+2+3, which gives 10, and no torch is placed.
		world.getBlockAt(0, 65, -2).setType(Material.GLOWSTONE);
		digWall();
		assertEquals(Material.STONE, typeAt(0, 67, 1));
		assertEquals(1, player.getInventory().getItem(2).getAmount());

		world.getBlockAt(0, 65, -2).setType(Material.AIR);
		// The wall is refilled here rather than by digWall so the rails set on the lamp spot are
		// not overwritten.
		fill(-3, 60, 1, 3, 70, 8, Material.STONE);
		world.getBlockAt(0, 67, 1).setType(Material.RAILS);
		server.breakBlock(player, world.getBlockAt(0, 65, 1));
		assertEquals(Material.AIR, typeAt(0, 66, 1));
		assertEquals(Material.RAILS, typeAt(0, 67, 1));
		assertEquals(1, player.getInventory().getItem(2).getAmount());
	}
}
