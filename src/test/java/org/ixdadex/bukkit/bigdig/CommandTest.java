/*
 * Drives the /bigdig command through Server.dispatchCommand as the test player, then checks the
 * reply lines and the per-player values DigSettings reports. Each test starts from the fresh
 * server, world and player that ServerTest's @Before enable builds, so settings begin at the
 * values assertDefaults lists. Refused, malformed and missing arguments are expected to answer
 * with one line and store nothing. A bare or unknown subcommand, or a sender that is not a player,
 * gets the usage text the server takes from plugin.yml.
 */
package org.ixdadex.bukkit.bigdig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixdadex.bukkit.Common;
import org.junit.Test;

public class CommandTest extends ServerTest {
	/**
	 * type clears the player's messages first, so the comparison sees only this command's replies,
	 * in order; the line itself labels a failure.
	 */
	private void assertReply(String line, String... expected) {
		type(line);
		assertEquals(line, Arrays.asList(expected), player.getMessages());
	}

	/**
	 * A sender gets the usage line when onCommand answers false, and Server.dispatchCommand takes
	 * it from the command's usage entry in plugin.yml; only its start is checked.
	 */
	private void assertUsage(List<String> messages) {
		assertEquals(1, messages.size());
		assertTrue(messages.get(0), messages.get(0).startsWith("/bigdig size N | depth N"));
	}

	/**
	 * These are the values a new player reports before any command; the refusal and bad-value
	 * tests call this last to show nothing was stored.
	 */
	private void assertDefaults() {
		assertEquals(1, DigSettings.getSize(player));
		assertEquals(1, DigSettings.getDepth(player));
		assertEquals(0, DigSettings.getAutoLamp(player));
		assertTrue(DigSettings.isDropAll(player));
		assertEquals(Common.TRACK_MODE_NONE, DigSettings.getTrackMode(player));
		assertEquals(8, DigSettings.getTrackLength(player));
		assertEquals(0, DigSettings.getBoostLength(player));
	}

	@Test
	public void size() {
		assertReply("/bigdig size 3", "BigDig size set to 3");
		assertEquals(3, DigSettings.getSize(player));
	}

	@Test
	public void depth() {
		assertReply("/bigdig depth 8", "BigDig depth set to 8");
		assertEquals(8, DigSettings.getDepth(player));
	}

	@Test
	public void autolight() {
		assertReply("/bigdig autolight torch", "BigDig will auto-place : TORCH");
		// getAutoLamp holds the type id of the chosen light: 50 is Material.TORCH's id, 89 is
		// GLOWSTONE's, and 0 means none.
		assertEquals(50, DigSettings.getAutoLamp(player));
		assertReply("/bigdig autolight glowstone", "BigDig will auto-place : GLOWSTONE");
		assertEquals(89, DigSettings.getAutoLamp(player));
		assertReply("/bigdig autolight none", "BigDig will not place any lightsource");
		assertEquals(0, DigSettings.getAutoLamp(player));
	}

	@Test
	public void dropall() {
		assertReply("/bigdig dropall off", "BigDig will not drop common blocks");
		assertFalse(DigSettings.isDropAll(player));
		assertReply("/bigdig dropall on", "BigDig will drop all blocks");
		assertTrue(DigSettings.isDropAll(player));
	}

	@Test
	public void track() {
		assertReply("/bigdig track follow", "BigDig will place tracks to follow the terrain");
		assertEquals(Common.TRACK_MODE_FOLLOW, DigSettings.getTrackMode(player));
		assertReply("/bigdig track bridge", "BigDig will place tracks and create bridges to cross gaps");
		assertEquals(Common.TRACK_MODE_BRIDGE, DigSettings.getTrackMode(player));
		assertReply("/bigdig track flat", "BigDig will place tracks on flat surfaces and stop if there is a gap");
		assertEquals(Common.TRACK_MODE_FLAT, DigSettings.getTrackMode(player));
		assertReply("/bigdig track none", "BigDig will not place tracks");
		assertEquals(Common.TRACK_MODE_NONE, DigSettings.getTrackMode(player));
	}

	@Test
	public void tracklength() {
		assertReply("/bigdig tracklength 64", "BigDig tracklength set to 64");
		assertEquals(64, DigSettings.getTrackLength(player));
	}

	@Test
	public void boostlength() {
		assertReply("/bigdig boostlength 4", "BigDig boostlength set to 4");
		assertEquals(4, DigSettings.getBoostLength(player));
	}

	@Test
	public void debugPresetWithItsPermission() {
		// bigdig.debug is granted here; the refusal test shows a fresh player lacks it.
		player.setPermission("bigdig.debug", true);
		assertReply("/bigdig debug", "BigDig set to 3x3 auto-glowstone !dropall tracklen 16 flat");
		assertEquals(3, DigSettings.getSize(player));
		assertEquals(3, DigSettings.getDepth(player));
		assertEquals(89, DigSettings.getAutoLamp(player));
		assertFalse(DigSettings.isDropAll(player));
		assertEquals(Common.TRACK_MODE_FLAT, DigSettings.getTrackMode(player));
		assertEquals(16, DigSettings.getTrackLength(player));
		assertEquals(8, DigSettings.getBoostLength(player));
	}

	@Test
	public void withoutPermissionRefusedWithoutUsageAndNothingSet() {
		// addPlayer grants every permission that plugin.yml marks default: true, so these two are
		// taken away to reach the refusals.
		player.setPermission("bigdig.dig", false);
		player.setPermission("bigdig.track", false);
		for (String line : new String[] {"size 3", "depth 3", "autolight torch", "dropall off"}) {
			assertReply("/bigdig " + line, "You do not have bigdig.dig permission.");
		}
		for (String line : new String[] {"track flat", "tracklength 4", "boostlength 2"}) {
			assertReply("/bigdig " + line, "You do not have bigdig.track permission.");
		}
		assertReply("/bigdig debug", "You do not have bigdig.debug permission.");
		assertDefaults();
	}

	@Test
	public void badValuesGetTheirHintAndSetNothing() {
		// Size 2 fails because only the odd sizes 1, 3 and 5 are accepted.
		String sizes = "BigDig size not set, must be one of [1, 3, 5]";
		assertReply("/bigdig size 2", sizes);
		// A missing argument gets the same hint as an out-of-range one.
		assertReply("/bigdig size", sizes);
		String depths = "BigDig depth not set, must be 1..8";
		assertReply("/bigdig depth 9", depths);
		assertReply("/bigdig depth", depths);
		assertReply("/bigdig autolight lava", "autolight value must be either none, torch or glowstone");
		assertReply("/bigdig dropall maybe", "dropall value must be either on or off");
		assertReply("/bigdig track zigzag", "track value can be : none, follow, bridge, flat");
		assertReply("/bigdig tracklength 65", "BigDig tracklength not set, must be 1..64");
		assertReply("/bigdig boostlength 0", "BigDig boostlength not set, must be 1..64");
		assertDefaults();
	}

	@Test
	public void usageForNoUnknownOrNonPlayerCommand() {
		type("/bigdig");
		assertUsage(player.getMessages());
		type("/bigdig dig");
		assertUsage(player.getMessages());
		List<String> console = new ArrayList<String>();
		// CommandSender has one method, so a list's add can act as a sender that is not a Player.
		// Such a sender gets the usage even for a valid subcommand.
		server.dispatchCommand(console::add, "/bigdig size 3");
		assertUsage(console);
	}

	@Test
	public void wordForNumberIsAnInternalErrorAndServerGoesOn() {
		// Server.dispatchCommand turns any RuntimeException from onCommand into this reply and
		// logs it; the next command shows the plug-in still answers.
		assertReply("/bigdig depth x", "An internal error occurred while attempting to perform this command");
		assertReply("/bigdig depth 2", "BigDig depth set to 2");
	}
}
