/*
 * Acts as the plugin entry point. onEnable hands the config to DigSettings and registers a
 * listener for each mode named in modesEnabled. onCommand reads the /bigdig subcommands and writes
 * the new values into DigSettings for the player who sent them. Each value is checked against
 * config limits before it is stored, and the player is told the result.
 */
package org.ixdadex.bukkit.bigdig;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.ixdadex.bukkit.Common;

public class Main extends JavaPlugin {

	Logger log;
	int digSize = 1;

	public void onEnable()
	{
	    log = this.getLogger();

	    // Load the configuration
	    FileConfiguration config = this.getConfig();
	    // This is set before the listeners are registered, so DigSettings.getConfig has a value by
	    // the time a listener handles its first event.
	    DigSettings.setConfig(config);

	    // The entries are not trimmed. "digging,track" turns on both modes, but in "digging,
	    // track" the second entry is " track", which does not match.
	    List<String> modesEnabled = Arrays.asList(config.getString("modesEnabled").split(","));

	    // Start listeners and enabled parts of the plugin
	    if (modesEnabled.contains("digging")) {
	      // DigEventListener handles block breaks. BlockEventListener handles block placing, which
	      // lays the track.
	      getServer().getPluginManager().registerEvents(new DigEventListener(), this);
	    }
	    if (modesEnabled.contains("track")) {
	      getServer().getPluginManager().registerEvents(new BlockEventListener(), this);
	    }
	}

	public void onDisable()
	{

	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		Player player = null;
		Boolean commandValid = false;

		// For any sender that is not a player, player stays null, so the whole bigdig branch is
		// skipped and the method returns false.
		if (sender instanceof Player) {
			player = (Player)sender;
		}

		// Load the config once, then references can take the shortcut
		FileConfiguration config = this.getConfig();

		// Sizes are compared as strings after parsing, so an argument of "03" parses to 3 and
		// matches an entry of "3".
		List<String> sizeList = Arrays.asList(config.getString("sizeList").split(","));
		int maxDepth	= config.getInt("maxDepth");
		// maxTrackLength also caps boostlength below.
		int maxTrackLength = config.getInt("maxTrackLength");

		// All subcommands act on a player
		if (cmd.getName().equalsIgnoreCase("bigdig") && args.length > 0 && player != null)
		{
			if (args[0].equalsIgnoreCase("size")) {
				if (player.hasPermission("bigdig.dig")) {
					if (args.length > 1) {
						// A non-numeric argument makes Integer.parseInt throw
						// NumberFormatException. The same holds for depth, tracklength and
						// boostlength.
						int newSize = Integer.parseInt(args[1]);
						// DigEventListener digs from -(size-1)/2 to +(size-1)/2. Size 5 gives a
						// half-width of 2 and 5 blocks across, while size 4 gives a half-width of
						// 1 and only 3 blocks.
						if (sizeList.contains(String.valueOf(newSize))) {
							DigSettings.setSize(player, newSize);
							player.sendMessage("BigDig size set to " + String.valueOf(newSize));
						} else {
							player.sendMessage("BigDig size not set, must be one of " + sizeList.toString());
						}
					} else {
						player.sendMessage("BigDig size not set, must be one of " + sizeList.toString());
					}
				} else {
					player.sendMessage("You do not have bigdig.dig permission.");
				}
				// This is true even when permission is denied or the value is rejected, because
				// the player already got a message for those cases.
				commandValid = true;
			}

			if (args[0].equalsIgnoreCase("depth")) {
				if (player.hasPermission("bigdig.dig")) {
					if (args.length > 1) {

						int newDepth = Integer.parseInt(args[1]);
						// With a maxDepth of 5, only depths 1 through 5 are stored.
						if (newDepth > 0 && newDepth <= maxDepth) {
							DigSettings.setDepth(player, newDepth);
							player.sendMessage("BigDig depth set to " + String.valueOf(newDepth));
						} else {
							player.sendMessage("BigDig depth not set, must be 1.." + String.valueOf(maxDepth));
						}
					} else {
						player.sendMessage("BigDig depth not set, must be 1.." + String.valueOf(maxDepth));
					}
				} else {
					player.sendMessage("You do not have bigdig.dig permission.");
				}
				commandValid = true;
			}

			if (args[0].equalsIgnoreCase("autolight")) {
				if (player.hasPermission("bigdig.dig")) {
					// Without a second argument nothing is stored or sent, but the command still
					// counts as valid.
					if (args.length > 1) {
						if (args[1].equalsIgnoreCase("torch")) {
							DigSettings.setAutoLamp(player, Material.TORCH.getId());
							player.sendMessage("BigDig will auto-place : " + DigSettings.getAutoLampName(player));
						} else if (args[1].equalsIgnoreCase("glowstone")) {
							DigSettings.setAutoLamp(player, Material.GLOWSTONE.getId());
							player.sendMessage("BigDig will auto-place : " + DigSettings.getAutoLampName(player));
						} else if (args[1].equalsIgnoreCase("none")) {
							// 0 matches the DigSettings default and the lamp == 0 check in
							// doAutoLight.
							DigSettings.setAutoLamp(player, 0);
							player.sendMessage("BigDig will not place any lightsource");
						} else {
							player.sendMessage("autolight value must be either none, torch or glowstone");
						}
					}
				} else {
					player.sendMessage("You do not have bigdig.dig permission.");
				}

				commandValid = true;
			}

			if(args[0].equalsIgnoreCase("dropall")) {
				if (player.hasPermission("bigdig.dig")) {
					if (args.length > 1) {
						if (args[1].equalsIgnoreCase("on")) {
							DigSettings.setDropAll(player, true);
							player.sendMessage("BigDig will drop all blocks");
						} else if (args[1].equalsIgnoreCase("off")) {
							// With this off, digAt turns blocks listed in dontDrop into air
							// instead of breaking them naturally.
							DigSettings.setDropAll(player, false);
							player.sendMessage("BigDig will not drop common blocks");
						} else {
							player.sendMessage("dropall value must be either on or off");
						}
					}
				} else {
					player.sendMessage("You do not have bigdig.dig permission.");
				}

				commandValid = true;
			}

			if(args[0].equalsIgnoreCase("track")) {
				// Any mode except none makes BlockEventListener lay track when the player places a
				// powered rail.
				if (player.hasPermission("bigdig.track")) {
					if (args.length > 1) {
						if (args[1].equalsIgnoreCase("none")) {
							DigSettings.setTrackMode(player, Common.TRACK_MODE_NONE);
							player.sendMessage("BigDig will not place tracks");
						} else if (args[1].equalsIgnoreCase("follow")) {
							DigSettings.setTrackMode(player, Common.TRACK_MODE_FOLLOW);
							player.sendMessage("BigDig will place tracks to follow"
									+ " the terrain");
						} else if (args[1].equalsIgnoreCase("bridge")) {
							DigSettings.setTrackMode(player, Common.TRACK_MODE_BRIDGE);
							player.sendMessage("BigDig will place tracks and"
									+ " create bridges to cross gaps");
						} else if (args[1].equalsIgnoreCase("flat")) {
							DigSettings.setTrackMode(player, Common.TRACK_MODE_FLAT);
							player.sendMessage("BigDig will place tracks on"
									+ " flat surfaces and stop if there is a gap");
						} else {
							player.sendMessage("track value can be : none, follow, bridge, flat");
						}
					}
				} else {
					player.sendMessage("You do not have bigdig.track permission.");
				}

				commandValid = true;
			}

			if (args[0].equalsIgnoreCase("tracklength")) {
				if (player.hasPermission("bigdig.track")) {
					if (args.length > 1) {

						int trackLen = Integer.parseInt(args[1]);
						// A length of 1 places only the first rail, because the listener runs its
						// loop for trackLen - 1 more blocks.
						if (trackLen > 0 && trackLen <= maxTrackLength) {
							DigSettings.setTrackLength(player, trackLen);
							player.sendMessage("BigDig tracklength set to " + String.valueOf(trackLen));
						} else {
							player.sendMessage("BigDig tracklength not set,"
								+ " must be 1.." + String.valueOf(maxTrackLength));
						}
					}
				} else {
					player.sendMessage("You do not have bigdig.track permission.");
				}

				commandValid = true;
			}

			if (args[0].equalsIgnoreCase("boostlength")) {
				if (player.hasPermission("bigdig.track")) {
					if (args.length > 1) {

						int boostLen = Integer.parseInt(args[1]);
						// With a value of 8, rails at counts 8, 16 and so on become boosters,
						// since the listener tests cur % 8 == 0.
						if (boostLen > 0 && boostLen <= maxTrackLength) {
							DigSettings.setBoostLength(player, boostLen);
							player.sendMessage("BigDig boostlength set to " + String.valueOf(boostLen));
						} else {
							player.sendMessage("BigDig boostlength not set,"
								+ " must be 1.." + String.valueOf(maxTrackLength));
						}
					}
				} else {
					player.sendMessage("You do not have bigdig.track permission.");
				}

				commandValid = true;
			}

			if (args[0].equalsIgnoreCase("debug")) {
				if (player.hasPermission("bigdig.debug")) {
					// Sets a fixed preset covering both digging and track settings with one
					// command.
					DigSettings.setSize(player, 3);
					DigSettings.setDepth(player, 3);
					DigSettings.setAutoLamp(player, Material.GLOWSTONE.getId());
					DigSettings.setDropAll(player, false);

					DigSettings.setTrackLength(player, 16);
					DigSettings.setBoostLength(player, 8);
					DigSettings.setTrackMode(player, Common.TRACK_MODE_FLAT);

					player.sendMessage("BigDig set to 3x3 auto-glowstone"
							+ " !dropall tracklen 16 flat");
				} else {
					player.sendMessage("You do not have bigdig.debug permission.");
				}

				commandValid = true;
			}
		}

		// A known subcommand makes this true. An unknown word, a missing argument or a non-player
		// sender leaves it false.
		return commandValid;
	}
}
