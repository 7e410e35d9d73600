// Stand-in for the server's plug-in API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
	public final Set<String> permissions = new HashSet<>();
	public boolean online;
	private final String name;
	private final Inventory inventory = new Inventory(36);
	private Scoreboard scoreboard;

	public Player(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public UUID getUniqueId()
	{
		// Derived from the name here; Bukkit gives the account's own id.
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOnline()
	{
		return online;
	}

	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	public void sendMessage(String message)
	{
		Bukkit.getServer().out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	public void kickPlayer(String reason)
	{
		online = false;
		Bukkit.getServer().out.println(name + " was kicked: " + reason);
	}

	public Inventory getInventory()
	{
		return inventory;
	}

	/**
	 * Empty here; Bukkit opens the inventory view for the player.
	 */
	public void openInventory(Inventory inventory)
	{
	}

	public void closeInventory()
	{
	}

	public void updateInventory()
	{
	}

	public Scoreboard getScoreboard()
	{
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard)
	{
		this.scoreboard = scoreboard;
	}
}
