// Stand-in for the server's plug-in API.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	public Scoreboard getNewScoreboard()
	{
		return new Scoreboard();
	}
}
