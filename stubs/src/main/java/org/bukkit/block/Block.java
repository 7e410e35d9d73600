// Stand-in for the server's plug-in API.
package org.bukkit.block;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.metadata.FixedMetadataValue;

public class Block {
	private final int x, y, z;
	private final Set<String> metadata = new HashSet<>();
	private Material type = Material.AIR;
	private Object state;

	public Block(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(BlockFace face)
	{
		return Bukkit.getServer().getBlock(x + face.x, y + face.y, z + face.z);
	}

	public Material getType()
	{
		return type;
	}

	public void setType(Material type)
	{
		this.type = type;
		state = type == Material.SIGN ? new Sign(this) : type == Material.CHEST ? new Chest() : null;
	}

	public Object getState()
	{
		return state;
	}

	public void setMetadata(String key, FixedMetadataValue value)
	{
		// Only the key is kept here; Bukkit stores the value per plugin.
		metadata.add(key);
	}

	public boolean hasMetadata(String key)
	{
		return metadata.contains(key);
	}
}
