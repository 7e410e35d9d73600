// Stand-in for the server's plug-in API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(long due, Runnable run) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
	{
		tasks.add(new Task(now + delay, task));
		// Ids here are list sizes and can repeat, unlike Bukkit's.
		return tasks.size();
	}

	public void tick(int ticks)
	{
		for(int i = 0; i < ticks; i++)
		{
			now++;
			for(Task task : new ArrayList<>(tasks))
				if(task.due <= now)
				{
					tasks.remove(task);
					task.run.run();
				}
		}
	}
}
