// Stand-in for the server's plug-in API.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
