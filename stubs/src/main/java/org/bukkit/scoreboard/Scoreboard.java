// Stand-in for the server's plug-in API.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
	final List<Objective> objectives = new ArrayList<>();

	/**
	 * Names are ignored; Bukkit rejects a duplicate one.
	 */
	public Objective registerNewObjective(String name, String criteria)
	{
		Objective objective = new Objective(this);
		objectives.add(objective);
		return objective;
	}

	public Objective getObjective(DisplaySlot slot)
	{
		for(Objective objective : objectives)
			if(objective.slot == slot)
				return objective;
		return null;
	}
}
