// Stand-in for the server's plug-in API.
package org.bukkit.event;

public interface Listener {
}
