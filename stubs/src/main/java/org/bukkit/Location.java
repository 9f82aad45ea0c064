// Stand-in for the Bukkit API: a position and the direction of a look, as the game measures them
// (yaw 0 looks south (+z), 90 west (-x); pitch 90 looks straight down).
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final double x;
	private final double y;
	private final double z;
	private final float yaw;
	private final float pitch;

	public Location(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	/** The unit vector of the look. */
	public Vector getDirection() {
		double yawRad = Math.toRadians(yaw);
		double pitchRad = Math.toRadians(pitch);
		double level = Math.cos(pitchRad);
		return new Vector(-level * Math.sin(yawRad), -Math.sin(pitchRad), level * Math.cos(yawRad));
	}
}
