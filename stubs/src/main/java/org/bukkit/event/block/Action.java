// Stand-in for the server's plug-in API.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
