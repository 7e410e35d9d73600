// Stand-in for the server's plug-in API.
package org.bukkit.block;

import org.bukkit.metadata.FixedMetadataValue;

/**
 * Keeps four empty lines; metadata calls go to its block.
 */
public class Sign {
	private final Block block;
	private final String[] lines = {"", "", "", ""};

	Sign(Block block)
	{
		this.block = block;
	}

	public Block getBlock()
	{
		return block;
	}

	public String getLine(int index)
	{
		return lines[index];
	}

	public String[] getLines()
	{
		return lines;
	}

	public void setMetadata(String key, FixedMetadataValue value)
	{
		block.setMetadata(key, value);
	}

	public boolean hasMetadata(String key)
	{
		return block.hasMetadata(key);
	}
}
