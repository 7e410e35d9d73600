// Stand-in for the server's plug-in API.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard board;
	private final Map<String, Score> scores = new LinkedHashMap<>();
	private String displayName = "";
	DisplaySlot slot;

	Objective(Scoreboard board)
	{
		this.board = board;
	}

	public void setDisplaySlot(DisplaySlot slot)
	{
		// Other objectives keep this slot here; Bukkit clears it from them.
		this.slot = slot;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public Score getScore(OfflinePlayer entry)
	{
		return scores.computeIfAbsent(entry.getName(), name -> new Score());
	}

	public void unregister()
	{
		board.objectives.remove(this);
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder(displayName);
		scores.forEach((entry, score) -> text.append(" | ").append(entry).append(" ").append(score.getScore()));
		return text.toString();
	}
}
