// Stand-in for the server's plug-in API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;

/**
 * Rejects a null material; the amount is stored unchecked.
 */
public class ItemStack {
	private final Material type;
	private int amount;

	public ItemStack(Material type)
	{
		this(type, 1);
	}

	public ItemStack(Material type, int amount)
	{
		this.type = Objects.requireNonNull(type, "Material cannot be null");
		this.amount = amount;
	}

	public Material getType()
	{
		return type;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	@Override
	public String toString()
	{
		return type + " x" + amount;
	}
}
