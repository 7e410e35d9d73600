// Stand-in for the server's plug-in API.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
