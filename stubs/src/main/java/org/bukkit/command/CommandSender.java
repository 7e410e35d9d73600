// Stand-in for the server's plug-in API.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
