// Stand-in for the Bukkit API: a block type with its data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final int typeId;
	protected byte data;

	public MaterialData(int typeId) {
		this.typeId = typeId;
	}

	/** NAME(data), as TORCH(0). */
	@Override
	public String toString() {
		return Material.getMaterial(typeId) + "(" + data + ")";
	}
}
