// Stand-in for the server's plug-in API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}

	public static OfflinePlayer getOfflinePlayer(String name)
	{
		return () -> name;
	}

	public static ScoreboardManager getScoreboardManager()
	{
		// A new manager each call; Bukkit shares one.
		return new ScoreboardManager();
	}
}
