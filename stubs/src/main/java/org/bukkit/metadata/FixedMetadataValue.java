// Stand-in for the server's plug-in API.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	public FixedMetadataValue(JavaPlugin owningPlugin, Object value)
	{
	}
}
