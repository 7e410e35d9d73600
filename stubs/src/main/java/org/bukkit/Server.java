// Stand-in for the server that hosts the plug-in: loads its jar, then runs one typed line at a time.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final PrintStream out;
	private final File folder;
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Block> blocks = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;
	private Map<String, Object> commands;

	public Server(File folder, PrintStream out)
	{
		this.folder = folder;
		this.out = out;
		// Each new Server replaces the static one; Bukkit refuses a second setServer.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."), System.out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && server.handle(line));
		server.stop();
	}

	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception
	{
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		new File(folder, "plugins").mkdirs();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		out.println("Enabled " + description.get("name") + " " + description.get("version"));
	}

	public void stop()
	{
		plugin.onDisable();
	}

	public Player getPlayer(String name)
	{
		Player player = players.get(name.toLowerCase());
		// Only an exact, case-insensitive name matches here; Bukkit also falls back to a
		// name-prefix match.
		return player != null && player.online ? player : null;
	}

	public Block getBlock(int x, int y, int z)
	{
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(x, y, z));
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public void log(Throwable error)
	{
		out.println("[SEVERE] " + error);
	}

	public boolean handle(String line)
	{
		String[] word = line.trim().split("\\s+");
		try {
			switch(word[0])
			{
			case "":
				break;
			case "stop":
				return false;
			case "join":
				player(word[1]).online = true;
				fire(new PlayerJoinEvent(player(word[1])));
				break;
			case "perm":
				player(word[1]).permissions.add(word[2]);
				break;
			case "give":
				inventory(word[1]).addItem(new ItemStack(Material.valueOf(word[2].toUpperCase()), Integer.parseInt(word[3])));
				break;
			case "block":
				block(word[1]).setType(Material.valueOf(word[2].toUpperCase()));
				break;
			case "sign":
				Player player = online(word[1]);
				Block sign = block(word[2]);
				sign.setType(Material.SIGN);
				String[] lines = Arrays.copyOf(line.trim().split("\\s+", 4)[3].split("\\|", -1), 4);
				Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
				if(fire(new SignChangeEvent(sign, player, lines)))
					System.arraycopy(lines, 0, ((Sign) sign.getState()).getLines(), 0, 4);
				break;
			case "click":
				fire(new PlayerInteractEvent(online(word[1]), Action.RIGHT_CLICK_BLOCK, block(word[2])));
				break;
			case "break":
				Block block = block(word[2]);
				if(fire(new BlockBreakEvent(block, online(word[1]))))
					block.setType(Material.AIR);
				break;
			case "tick":
				scheduler.tick(Integer.parseInt(word[1]));
				break;
			case "show":
				show(word[1]);
				break;
			default:
				if(word.length > 1 && word[1].startsWith("/"))
					command(online(word[0]), word[1].substring(1).toLowerCase(), Arrays.copyOfRange(word, 2, word.length));
				else
					out.println("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			out.println("Cannot run \"" + line + "\": " + e.getMessage());
		}
		return true;
	}

	private boolean fire(Event event)
	{
		pluginManager.callEvent(event);
		if(event.isCancelled())
			out.println(event.getClass().getSimpleName() + " cancelled");
		return !event.isCancelled();
	}

	private void command(Player player, String label, String[] args)
	{
		if(!commands.containsKey(label))
			out.println("Unknown command: /" + label);
		else
			try {
				// The result is ignored; Bukkit sends the plugin.yml usage text when onCommand
				// returns false and checks any permission listed there first.
				plugin.onCommand(player, new Command(label), label, args);
			} catch (RuntimeException e) {
				log(e);
				player.sendMessage("An internal error occurred while attempting to perform this command");
			}
	}

	private void show(String target)
	{
		String text;
		if(target.contains(","))
		{
			Object state = block(target).getState();
			text = state instanceof Sign sign ? String.join(" | ", sign.getLines())
					: state instanceof Chest chest ? chest.getInventory().toString() : block(target).getType().toString();
		}else{
			Player player = player(target);
			Objective sidebar = player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
			text = player.getInventory() + (sidebar == null ? "" : " sidebar: " + sidebar);
		}
		out.println(target + ": " + text.replace('\u00A7', '&'));
	}

	private Player player(String name)
	{
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	private Player online(String name)
	{
		Player player = getPlayer(name);
		if(player == null)
			throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private Inventory inventory(String target)
	{
		return target.contains(",") ? ((Chest) block(target).getState()).getInventory() : player(target).getInventory();
	}

	private Block block(String position)
	{
		String[] xyz = position.split(",");
		return getBlock(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
	}
}
