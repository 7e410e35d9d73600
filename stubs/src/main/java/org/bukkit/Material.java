// Stand-in for the server's plug-in API.
package org.bukkit;

public enum Material {
	AIR, SIGN, CHEST, STONE, DIAMOND, IRON_INGOT, BREAD;

	public static Material getMaterial(String name)
	{
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
