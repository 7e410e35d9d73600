// Stand-in for the server's plug-in API.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

/**
 * The clicked block is kept in the base Event.
 */
public class PlayerInteractEvent extends Event {
	private final Action action;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock)
	{
		super(player, clickedBlock);
		this.action = action;
	}

	public Action getAction()
	{
		return action;
	}

	public Block getClickedBlock()
	{
		return getBlock();
	}
}
