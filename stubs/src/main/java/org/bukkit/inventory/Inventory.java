// Stand-in for the server's plug-in API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.StringJoiner;

public class Inventory {
	private final ItemStack[] items;

	public Inventory(int size)
	{
		items = new ItemStack[size];
	}

	public int getSize()
	{
		return items.length;
	}

	public ItemStack getItem(int index)
	{
		return items[index];
	}

	/**
	 * Fills stacks of the same type, then empty slots, up to 64 each; what does not fit comes back
	 * under key 0.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack item)
	{
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		int left = item.getAmount();
		for(int pass = 0; pass < 2; pass++)
			for(int i = 0; i < items.length && left > 0; i++)
			{
				if(pass == 1 && items[i] == null)
					items[i] = new ItemStack(item.getType(), 0);
				if(items[i] != null && items[i].getType() == item.getType())
				{
					// Every type stacks to 64 here; Bukkit uses each material's own maximum stack
					// size.
					int n = Math.min(left, 64 - items[i].getAmount());
					items[i].setAmount(items[i].getAmount() + n);
					left -= n;
				}
			}
		if(left > 0)
			leftover.put(0, new ItemStack(item.getType(), left));
		return leftover;
	}

	public void removeItem(ItemStack item)
	{
		int left = item.getAmount();
		for(int i = 0; i < items.length && left > 0; i++)
			if(items[i] != null && items[i].getType() == item.getType())
			{
				int n = Math.min(left, items[i].getAmount());
				items[i].setAmount(items[i].getAmount() - n);
				left -= n;
				if(items[i].getAmount() == 0)
					items[i] = null;
			}
	}

	/**
	 * Only the type is compared here; Bukkit also matches item meta.
	 */
	public boolean containsAtLeast(ItemStack item, int amount)
	{
		int count = 0;
		for(ItemStack stack : items)
			if(stack != null && stack.getType() == item.getType())
				count += stack.getAmount();
		return count >= amount;
	}

	@Override
	public String toString()
	{
		StringJoiner text = new StringJoiner(", ", "[", "]");
		for(ItemStack stack : items)
			if(stack != null)
				text.add(stack.toString());
		return text.toString();
	}
}
