// Stand-in for the server's plug-in API.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), BLUE('9');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}
}
