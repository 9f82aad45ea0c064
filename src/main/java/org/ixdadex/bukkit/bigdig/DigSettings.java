/*
 * Per-player settings are kept in static tables keyed by UUID and held for as long as the class is
 * loaded. Main's commands write them and the listeners read them on each event. Every getter
 * returns a fixed default when the player has no entry, so a player who never ran a command still
 * gets usable values. The shared FileConfiguration is kept here too, so listeners can reach it.
 */
package org.ixdadex.bukkit.bigdig;

import java.util.Hashtable;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.material.MaterialData;
import org.ixdadex.bukkit.Common;

/*
 * Manage per-player settings
 */
public class DigSettings {
	/**
	 * A UUID key stays the same across reconnects, while a Player object may not, so a setting
	 * made earlier still applies later.
	 */
	static Hashtable<UUID,Integer> digSize		= new Hashtable<UUID,Integer>();
	static Hashtable<UUID,Integer> digDepth		= new Hashtable<UUID,Integer>();
	static Hashtable<UUID,Integer> autoLampType	= new Hashtable<UUID,Integer>();
	static Hashtable<UUID,Boolean> dropAll		= new Hashtable<UUID,Boolean>();
	static Hashtable<UUID,Integer> fuelLeft		= new Hashtable<UUID,Integer>();
	static Hashtable<UUID,Integer> trackLength	= new Hashtable<UUID,Integer>();
	static Hashtable<UUID,Integer> trackMode	= new Hashtable<UUID,Integer>();
	static Hashtable<UUID,Integer> boosterLength	= new Hashtable<UUID,Integer>();
	private static FileConfiguration config;

	public static int getSize(Player player) {
		UUID uuid = player.getUniqueId();
		// The default of 1 means a 1x1 dig. With depth also at 1, DigEventListener does nothing
		// extra.
		int size = 1;
		if (digSize.containsKey(uuid)) {
			size = digSize.get(uuid);
		}
		return size;
	}

	public static void setSize(Player player, int newSize) {
		digSize.put(player.getUniqueId(), newSize);
	}

	public static int getDepth(Player player) {
		UUID uuid = player.getUniqueId();
		int depth = 1;
		if (digDepth.containsKey(uuid)) {
			depth = digDepth.get(player.getUniqueId());
		}
		return depth;
	}

	public static void setDepth(Player player, int newDepth) {
		digDepth.put(player.getUniqueId(), newDepth);
	}

	public static int getAutoLamp(Player player) {
		UUID uuid = player.getUniqueId();
		// If there is a record of the lamp return it
		if (autoLampType.containsKey(uuid)) {
			return autoLampType.get(uuid);
		}
		// 0 stands for no lamp, and doAutoLight places nothing when it gets 0.
		return 0;
	}

	public static String getAutoLampName(Player player) {

		MaterialData md = new MaterialData(getAutoLamp(player));

		// The greedy regex removes everything from the first "(" to the last ")", so a string such
		// as TORCH(0) becomes TORCH.
		return md.toString().replaceAll("\\(.*\\)", "");
	}


	public static void setAutoLamp(Player player, int lamp) {

		autoLampType.put(
			player.getUniqueId(),
			lamp
		);
	}

	public static Boolean isDropAll(Player player) {
		UUID uuid = player.getUniqueId();

		if (dropAll.containsKey(uuid)) {
			return dropAll.get(uuid);
		}
		// The default is true, so every broken block drops through breakNaturally until the player
		// sets dropall off.
		return true;
	}

	public static void setDropAll(Player player, Boolean drop) {

		dropAll.put(
			player.getUniqueId(),
			drop
		);
	}

	public static FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Main.onEnable sets this. Until then getConfig returns null.
	 */
	public static void setConfig(FileConfiguration config) {
		DigSettings.config = config;
	}

	public static int getFuelLeft(Player player) {
		UUID uuid = player.getUniqueId();
		// A default of 0 makes digAt burn a fuel item on the first block a survival player breaks.
		int fuel = 0;
		if (fuelLeft.containsKey(uuid)) {
			fuel = fuelLeft.get(player.getUniqueId());
		}
		return fuel;
	}

	public static void setFuelLeft(Player player, int newFuel) {
		fuelLeft.put(player.getUniqueId(), newFuel);
	}

	public static int getTrackLength(Player player) {
		UUID uuid = player.getUniqueId();
		// The default of 8 gives the first rail plus 7 more, because BlockEventListener subtracts
		// one for the rail it places first.
		int len = 8;
		if (trackLength.containsKey(uuid)) {
			len = trackLength.get(player.getUniqueId());
		}
		return len;
	}

	public static void setTrackLength(Player player, int len) {
		trackLength.put(player.getUniqueId(), len);
	}

	public static int getTrackMode(Player player) {
		UUID uuid = player.getUniqueId();
		int mode = Common.TRACK_MODE_NONE;

		if (trackMode.containsKey(uuid)) {
			mode = trackMode.get(player.getUniqueId());
		}

		return mode;
	}

	public static void setTrackMode(Player player, int mode) {
		trackMode.put(player.getUniqueId(), mode);
	}

	public static int getBoostLength(Player player) {
		UUID uuid = player.getUniqueId();
		// With 0, BlockEventListener skips the modulo test, so no boosters follow the first rail
		// and the test never divides by zero.
		int dist = 0;

		if (boosterLength.containsKey(uuid)) {
			dist = boosterLength.get(player.getUniqueId());
		}

		return dist;
	}

	public static void setBoostLength(Player player, int dist) {
		boosterLength.put(player.getUniqueId(), dist);
	}
}
