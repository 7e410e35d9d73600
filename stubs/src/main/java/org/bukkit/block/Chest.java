// Stand-in for the server's plug-in API.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest {
	private final Inventory inventory = new Inventory(27);

	public Inventory getInventory()
	{
		return inventory;
	}
}
