// Stand-in for the server's plug-in API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;

	public final void init(File dataFolder)
	{
		this.dataFolder = dataFolder;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public Server getServer()
	{
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig()
	{
		// Reads only the data folder's file; Bukkit also adds the jar's defaults.
		if(config == null)
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
