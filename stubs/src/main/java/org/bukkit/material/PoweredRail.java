// Stand-in for the Bukkit API: the data of a powered rail, whose bit 0x8 is set while powered.
package org.bukkit.material;

public class PoweredRail extends MaterialData {
	public PoweredRail(int typeId) {
		super(typeId);
	}

	public void setPowered(boolean powered) {
		data = (byte) (powered ? data | 0x8 : data & ~0x8);
	}
}
