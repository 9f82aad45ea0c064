// Stand-in for the Bukkit API: 36 slots, empty ones null; slot 0 is the hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public int getSize() {
		return slots.length;
	}

	/** The first slot holding that type id, else -1. */
	public int first(int typeId) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getTypeId() == typeId) {
				return i;
			}
		}
		return -1;
	}

	/** The first empty slot, else -1. */
	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public void clear(int index) {
		slots[index] = null;
	}

	/** An empty hand holds an AIR stack, never null. */
	public ItemStack getItemInHand() {
		return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
	}
}
