// Stand-in for the server's plug-in API.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class Event {
	private final Player player;
	private final Block block;
	private boolean cancelled;

	protected Event(Player player, Block block)
	{
		this.player = player;
		this.block = block;
	}

	public Player getPlayer()
	{
		return player;
	}

	public Block getBlock()
	{
		return block;
	}

	/**
	 * Any event can be cancelled here, unlike Bukkit.
	 */
	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		cancelled = cancel;
	}
}
