/*
 * Runs a sign-based economy on the server: a player joining under a name with no account gets one,
 * and all accounts live in the bankData list, which is serialized whole to Economy.dat. Commands
 * show and transfer balances, and with admin permission read or set them. Right-clicking a sign
 * either trades with the server at a fixed price or trades with the chest below another player's
 * shop sign, moving items between inventories and money between two accounts. createSign rewrites
 * and permission-checks these signs as they are written, and breaksign keeps them from being
 * broken.
 */
package Talronix.Com.Economy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The same object is both the plugin and the listener; onEnable registers it for its own events,
 * so every handler shares bankData, StartingBalance and file.
 */
public class Economy extends JavaPlugin implements Listener{
	 /**
	  * Economy.dat in the plugin data folder, set in onEnable and used by every load and save
	  * call.
	  */
	 File file;
	 File ShopFile;
	 
	  /**
	   * Accounts in creation order; every lookup scans it by player name and stops at the first
	   * match.
	   */
	  ArrayList<BankData> bankData = new ArrayList<BankData>();
	  /**
	   * Coloured chat prefix put in front of most messages sent to players.
	   */
	  String Default = ChatColor.GOLD+"["+ChatColor.BLUE+"Bank Accounts"+ChatColor.GOLD+"]"+ChatColor.BLUE+": "+ChatColor.GOLD;
	  /**
	   * Balance given to each new account, read from config.yml by Setup or createConfig.
	   */
	  int StartingBalance;
	/**
	 * The list read here replaces the empty one from the field initializer; without Economy.dat
	 * the server starts with no accounts.
	 */
	public void onEnable()
	{
		file = new File(getDataFolder(),"Economy.dat");
	
		if(!getDataFolder().exists())
			getDataFolder().mkdir();
		
		getServer().getPluginManager().registerEvents(this, this);
		Setup();
		if(file.exists())
		{
			try {
				// load returns null after a missing class or a read error inside it, while failing
				// to open the stream lands in the catch below; both paths reach the null check.
				bankData =(ArrayList) load(new ObjectInputStream(new FileInputStream(file)));
			} catch (IOException e) {
				e.printStackTrace();
				bankData = null;
			}
			// A file that cannot be read is kept as Economy.dat.bad, so that saving the new list
			// does not write over its accounts.
			if(bankData == null)
			{
				file.renameTo(new File(getDataFolder(),"Economy.dat.bad"));
				bankData = new ArrayList<BankData>();
			}
		}
	}
	
	/**
	 * Writes the whole list over Economy.dat; balance changes from commands and shops reach the
	 * disk only here or at the next new-player join.
	 */
	public void onDisable()
	{
		try {
			save(new ObjectOutputStream(new FileOutputStream(file)),bankData);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates config.yml with the default on first run; otherwise it reads StartingBalance, and
	 * getInt gives 0 when the key is missing.
	 */
	public void Setup()
	{		
		if(!getDataFolder().exists())
		{
			getDataFolder().mkdir();
		}
		if(!new File(getDataFolder(),"config.yml").exists())
		{
			createConfig();
		}else{
			StartingBalance =getConfig().getInt("StartingBalance");
			
		}
			
	}
	/**
	 * Puts 1000 into the in-memory config before saving, so StartingBalance is 1000 even if
	 * writing the file fails.
	 */
	public void createConfig()
	{
		getConfig().set("StartingBalance", 1000);
		try {
			getConfig().save(new File(getDataFolder(),"config.yml"));
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		StartingBalance =getConfig().getInt("StartingBalance");
	}
	
	/**
	 * Reads one object and closes the stream; on a missing class or read error it prints the trace
	 * and returns null.
	 */
	public Object load(ObjectInputStream objectinputstream) {
	    try {
	        Object o = objectinputstream.readObject();
	        objectinputstream.close();
	        return o;
	    } catch (ClassNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return null;
	}
	
	

	/**
	 * Writes the object graph and closes the stream; errors are only printed, so callers cannot
	 * tell whether the write worked.
	 */
	public void save(ObjectOutputStream objectoutputstream,Object o)
	{
		try {
			objectoutputstream.writeObject(o);
			objectoutputstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * Matches on the stored name, not the UUID, so a player who joins under a different name is
	  * treated as having no account.
	  */
	 public boolean hasBankAccount(Player p)
	 {
		 for(BankData bd: bankData)
		 {
			 if(bd.getPlayerName().equals(p.getName()))
			 {
				 return true;
			 }
		 }
		 return false;
	 }
	 
	 /**
	  * Returns the first account whose stored name equals playerName exactly, case included, or
	  * null when none matches.
	  */
	 public BankData getPlayerBankAccount(String playerName)
	 {
		 for(BankData bd: bankData)
		 {
			 if(bd.getPlayerName().equals(playerName))
			 {
				 return bd;
			 }
		 }
		 return null;
	 }
	 
	 /**
	  * Economy.dat is written here when a new player joins, and by onDisable when the server stops.
	  */
	 @EventHandler
	 public void InitateBank(PlayerJoinEvent e) throws FileNotFoundException
	 {
		 // A name with no account gets one holding StartingBalance, and the list is saved at once;
		 // a known name is only told its balance.
		 Player p = e.getPlayer();
		 if(!hasBankAccount(p))
		 {
			 p.sendMessage(Default+ "Welcome we have setup your bank account!");
			 bankData.add(new BankData(StartingBalance, p.getUniqueId(), p.getName()));
		 try {
			save(new ObjectOutputStream(new FileOutputStream(file)),bankData);
		 } catch (IOException e1) {
			e1.printStackTrace();
		 }
		 try {
			 // Reading the file back swaps bankData for a fresh copy, so BankData objects fetched
			 // before this point are no longer in the list; if it cannot be read, the list stays.
			 ArrayList read =(ArrayList) load(new ObjectInputStream(new FileInputStream(file)));
			 if(read != null)
				 bankData = read;
		 } catch (IOException e1) {
			e1.printStackTrace();
		 }
		
	}else{
		BankData tempBank = getPlayerBankAccount(p.getName());
		 
		 p.sendMessage(Default+"Welcome back, Your Current Balance is $"+tempBank.getBalance());
	 }
	 }
	 /**
	  * Scans slots 0 to 35 and returns the first empty index, or -1 when all are filled; callers
	  * only compare the result with -1.
	  */
	 public int getFreeInvSlot(Player p)
	 {
		 for(int i =0;i<=35;i++)
		 {
			 if(p.getInventory().getItem(i) == null)
			 {
				 return i;
			 }
		 }
		 return -1;
	 }
	 /**
	  * Same scan over every slot of any inventory: a 27-slot chest checks indices 0 to 26.
	  */
	 public int getFreeInvSlot(Inventory inv)
	 {
		 for(int i =0;i<=inv.getSize()-1;i++)
		 {
			 if(inv.getItem(i) == null)
			 {
				 return i;
			 }
		 }
		 return -1;
	 }
	 
	 /**
	  * Each command name is tested in its own if, and every path returns true, so Bukkit never
	  * shows the usage text; getbal and setbal without BankAccount.Admin end with no message.
	  */
	 public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	 {
		if(!(sender instanceof Player))
		{
			sender.sendMessage(Default+"Only players can use this command");
			return true;
		}
		Player p =(Player) sender;
		// Shows the balance in chat and on a new sidebar scoreboard whose only line scores the
		// balance.
		if(cmd.getName().equalsIgnoreCase("bal"))
		 {
			BankData tempBank = getPlayerBankAccount(p.getName());
			 p.sendMessage(Default+"Your balance is $"+tempBank.getBalance());
			 ScoreboardManager manager = Bukkit.getScoreboardManager();
			 Scoreboard board = manager.getNewScoreboard();
			 final Objective objective = board.registerNewObjective("Money", "dummy");
			 objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			 objective.setDisplayName(ChatColor.GOLD+"Bank Acount Details ");
			 Score score = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE+"Balance:"));
			 score.setScore(tempBank.getBalance());
			 p.setScoreboard(board);
			 // 175 ticks is 8.75 seconds at 20 ticks per second; unregistering the objective
			 // clears the sidebar, but the player keeps this board.
			 BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			 // remove the balance sidebar again after 175 ticks
			 scheduler.scheduleSyncDelayedTask(this, new Runnable() {
			 public void run() {
			 objective.unregister();
			 }}, 175);
		 }
		 
		 if(cmd.getName().equalsIgnoreCase("pay"))
		 {
			// /pay needs exactly a target name and an amount, and Bukkit.getPlayer must find the
			// target online.
			if(args.length ==2)
			{
				 
				 Player p1 = Bukkit.getPlayer(args[0]);
				 if(p1 != null && p1.isOnline())
				 {
					 BankData tempBank = getPlayerBankAccount(p.getName());
					 BankData tempBank1 = getPlayerBankAccount(p1.getName());
					 
					int Amount;
					try {
						Amount = Integer.parseInt(args[1]);
					} catch (NumberFormatException ex) {
						p.sendMessage(Default+ "/pay <Player> <Amount>");
						return true;
					}
					// Zero and negative amounts are refused before checkPayment, so a transfer can
					// only move money from the sender to the target. For example, a balance of 100
					// and an amount of 100 passes and leaves the sender at 0.
					if(Amount <= 0)
					{
						p.sendMessage(Default+"The amount must be more than $0");
					}else if(tempBank.checkPayment(Amount))
					{
						// Both balances change in memory only; they reach Economy.dat at the next
						// new-player save or in onDisable.
						tempBank.subtractBalance(Amount);
						tempBank1.addBalance(Amount);
						p1.sendMessage(Default+p.getName()+" sent you $"+Amount);
						p.sendMessage(Default+"You sent $"+Amount+" to "+p1.getName());
					}else{
						p.sendMessage(Default+"You don't have enough money in your account");
					}
				 }else{
					 p.sendMessage(Default+"This player isn't online");
				 }
				 
			}else{
				p.sendMessage(Default+ "/pay <Player> <Amount>");
			}
			
		 }
		 
		 // The admin lookup needs the target online and an account found under the same name.
		 if(cmd.getName().equalsIgnoreCase("getbal") && p.hasPermission("BankAccount.Admin"))
		 {
			if(args.length==1)
			{
				Player p1 = Bukkit.getPlayer(args[0]);
				if(p1 != null && hasBankAccount(p1))
				{
					BankData tempBank = getPlayerBankAccount(p1.getName());
					p.sendMessage(Default+p1.getName()+" balance is: "+tempBank.getBalance());
				}else{
					p.sendMessage(Default+args[0]+" Doesn't have a bank account");
				}
			}else{
				p.sendMessage(Default+"/getbal <player>");
			}
		 }
		 // The number is parsed inside the setBalance call, so text that is not a number leaves
		 // the balance unchanged; any int that parseInt accepts is stored as given.
		 if(cmd.getName().equalsIgnoreCase("setbal") && p.hasPermission("BankAccount.Admin"))
		 {
			if(args.length==2)
			{
				Player p1 = Bukkit.getPlayer(args[0]);
				if(p1 != null && hasBankAccount(p1))
				{
					BankData tempBank = getPlayerBankAccount(p1.getName());
					try {
						tempBank.setBalance(Integer.parseInt(args[1]));
					} catch (NumberFormatException ex) {
						p.sendMessage(Default+"/setbal <player> <amount>");
						return true;
					}
					// The confirmation repeats the arguments as typed, not values read back from
					// the account.
					p.sendMessage(Default+ "You set "+args[0]+" balance to $"+args[1]);
				}else{
					p.sendMessage(Default+args[0]+" Doesn't have a bank account");
				}
			}else{
				p.sendMessage(Default+"/setbal <player> <amount>");
			}
		 }
		
		return true;
	 }
	public void processBuy(Sign s,Player p)
	{
		Material signMaterial = Material.getMaterial(s.getLine(1).toUpperCase().trim());
    	ItemStack item = new ItemStack(signMaterial);
		int Amount= Integer.parseInt(s.getLine(2));
	    int price = Integer.parseInt(s.getLine(3).replace("$", ""));
	    BankData tempBank = getPlayerBankAccount(p.getName());
	     if(tempBank.checkPayment(price))
	     {
	    	 // All of Amount must fit; addItem takes back what fitted when it does not.
	    	 item.setAmount(Amount);
	    	 // The free-slot test runs first and short-circuits, so a full inventory never reaches
	    	 // addItem; the price is taken only after all the items are in.
	    	 if(getFreeInvSlot(p) >-1 && addItem(p.getInventory(), item))
	    	 {
	    	 	tempBank.subtractBalance(price);
	    	 	p.openInventory(p.getInventory());
		        p.closeInventory();
	    	 	p.sendMessage(Default+"You bought "+Amount+" "+s.getLine(1)+" for "+s.getLine(3));
	    	 }else{
	    		p.sendMessage(Default+"Your out of inventory slots");
	    	 }
	     }else{
			p.sendMessage(Default+"You don't have enough money to buy this");
	    }
	}
	
	public void processSell(Sign s,Player p)
	{
		Material signMaterial = Material.getMaterial(s.getLine(1).toUpperCase().trim());
    	ItemStack item = new ItemStack(signMaterial);
		int Amount= Integer.parseInt(s.getLine(2));
	    int price = Integer.parseInt(s.getLine(3).replace("$", ""));
	    BankData tempBank = getPlayerBankAccount(p.getName());
    	 	// containsAtLeast counts matching items across all stacks, so 64 items spread over
    	 	// several slots satisfy an Amount of 64.
    	 	if(p.getInventory().containsAtLeast(item, Amount))
    	 	{
    	 		item.setAmount(Amount);
    	 		RemoveItem(p.getInventory(),item);
    	 		p.openInventory(p.getInventory());
    	 		p.closeInventory();
    	 		tempBank.addBalance(price);
    	 		p.sendMessage(Default+"You sold "+Amount+" "+s.getLine(1)+" for "+price);
    	 	}else{
    	 		p.sendMessage(Default+"You don't have "+Amount+ " "+s.getLine(1));
    	 	}
	    
	}
	/**
	 * Adds all of item to inv or none of it: when inv hands some back, the part that fitted is
	 * taken out again and false is returned.
	 */
	public boolean addItem(Inventory inv,ItemStack item)
	{
		int Amount = item.getAmount();
		// Inventory.addItem returns leftovers keyed by argument index, and with one argument only
		// key 0 can appear. Example: Amount 10 with 3 left over removes the 7 that fitted and
		// resets the stack to 10.
		ItemStack left = inv.addItem(item).get(0);
		if(left != null)
		{
			item.setAmount(Amount - left.getAmount());
			inv.removeItem(item);
			item.setAmount(Amount);
		}
		return left == null;
	}
	public void RemoveItem(Inventory inv,ItemStack item)
	{
		inv.removeItem(item);
	
	}
	public void PlayerShopSell(Sign s,Player p)
	{
		if(s.getBlock().getRelative(BlockFace.DOWN).getState() instanceof Chest)
	    {
	    	Chest c =(Chest) s.getBlock().getRelative(BlockFace.DOWN).getState();
	    	Inventory i = c.getInventory();
	    	Material signMaterial = Material.getMaterial(s.getLine(1).toUpperCase().trim());
	    	ItemStack item = new ItemStack(signMaterial);
	    	
	    	String[] split = s.getLine(2).split(":");
	    	int Amount=Integer.parseInt(split[1].replace(ChatColor.GOLD+"", ""));
	    	int price = Integer.parseInt(s.getLine(3).replace("$", ""));
	    	String p1 = s.getLine(0).replace(ChatColor.BLUE+"", "").trim();
	    	
        	BankData tempBank = getPlayerBankAccount(p.getName());
    		BankData tempBank1 = getPlayerBankAccount(p1);
	    	if(tempBank.checkPayment(price))
	    	{
	    		//player has enough money
	    		if(getFreeInvSlot(p) >-1)
	    		{
	    			//chest has that item
	    			if(i.containsAtLeast(item, Amount))
	    			{
	    				
	    				 item.setAmount(Amount);
	    				 // Items that do not all fit in the buyer's inventory stay in the chest.
	    				 if(!addItem(p.getInventory(), item))
	    				 {
	    					 p.sendMessage(Default+"You don't have enough any space in your inventory");
	    					 return;
	    				 }
	    				 // The chest gives up its items only after the buyer's inventory took all
	    				 // of them, so a failed add leaves both inventories and both balances
	    				 // unchanged.
	    				 i.removeItem(item);
	    				 tempBank.subtractBalance(price);
	    				 tempBank1.addBalance(price);
	    				 p.openInventory(p.getInventory());
	    				 p.closeInventory();
	    				 p.sendMessage(Default+"You sold "+Amount+ " "+signMaterial.toString()+" for $"+price);
	    			}else{
	    				p.sendMessage(Default+"Seller is out of stock");
	    			}
	    		}else{
	    			p.sendMessage(Default+"You don't have enough any space in your inventory");
	    		}

	    	}else{
	    		p.sendMessage(Default+"You don't have enough money");
	    	}
	    }
	}
	/**
	 * An overload with arguments, not Object.finalize(). Moves Amount items from the clicking
	 * player into the chest, credits that player and debits the sign owner tempBank1; returns false,
	 * moving nothing, when the chest cannot take them all.
	 */
	public boolean finalize(Player p,ItemStack item,int Amount,int price,Inventory ChestInv,BankData tempBank,BankData tempBank1)
	{
		 item.setAmount(Amount);
		 if(!addItem(ChestInv, item))
			 return false;
		 // removeItem takes Amount matching items from anywhere in the player's inventory; the
		 // chest was already filled by addItem.
		 p.getInventory().removeItem(item);
		 p.openInventory(p.getInventory());
	     p.closeInventory();
	     p.updateInventory();
		 // Money moves last, after both inventories have changed.
		 tempBank.addBalance(price);
		 tempBank1.subtractBalance(price);
		 return true;
	}
	/**
	 * The sign owner buys from the clicking player: the owner must afford the price and the chest
	 * below needs one empty slot and room for all of Amount.
	 */
	public void PlayerShopBuy(Sign s,Player p)
	{
	    if(s.getBlock().getRelative(BlockFace.DOWN).getState() instanceof Chest)
	    {
	    	//get inventories
	    	Chest c =(Chest) s.getBlock().getRelative(BlockFace.DOWN).getState();
		    Inventory ChestInv = c.getInventory();
		    Inventory PlayerInv = p.getInventory();
		    
		    //get player
		    String p1 = s.getLine(0).replace(ChatColor.BLUE+"", "").trim();
		    //Get Amount for sale on sign
		    String[] split = s.getLine(2).replace(ChatColor.GOLD+"", "").trim().split(":");
		    int Amount = Integer.parseInt(split[1]);
		    //Get Price for the item
		    int price = Integer.parseInt(s.getLine(3).replace("$", "").trim());
		    //get the item to trade
		    Material m = Material.getMaterial(s.getLine(1).trim().toUpperCase());
		    ItemStack item = new ItemStack(m, Amount);
		    //Get the bank accounts
        	BankData tempBank = getPlayerBankAccount(p.getName());
    		BankData tempBank1 = getPlayerBankAccount(p1);
		    //check to see if player has the money
		    if(tempBank1.checkPayment(price))
		    {
		    	//check the chest to see if it has room
		    		if(getFreeInvSlot(ChestInv) >-1)
		    		{
		    			//player has the item
			    		if(PlayerInv.containsAtLeast(item, Amount))
			    		{
			    			if(finalize(p, item, Amount, price, ChestInv, tempBank, tempBank1))
			    				p.sendMessage(Default+"You bought "+Amount+" "+m.toString()+" for $"+price);
			    			else
			    				p.sendMessage(Default+"The buyers stock is full");
			    		}else{
			    			p.sendMessage(Default+"You don't have enough of that item");
			    		}
		    		}else{
		    			p.sendMessage(Default+"The buyers stock is full");
		    		}
		    }else{
		    	p.sendMessage(Default+"Buyer doesn't have enought money");
		    }
	    }
	}
	
	@EventHandler
	public void BuyandSell(PlayerInteractEvent e)
	{
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
		{
			Player p = e.getPlayer();
			Block b = e.getClickedBlock();
			if( b.getState() instanceof Sign)
			 {
				Sign s = (Sign) b.getState();
				
				// These headers match the coloured text createSign writes, ignoring case, so the
				// 'Sell' header it writes also matches 'sell' below.
				if(s.getLine(0).equalsIgnoreCase(ChatColor.GOLD+"["+ChatColor.BLUE+"Buy"+ChatColor.GOLD+"]"))
				{
					e.setCancelled(true);
					processBuy(s,p);
				}
				 if(s.getLine(0).equalsIgnoreCase(ChatColor.GOLD+"["+ChatColor.BLUE+"sell"+ChatColor.GOLD+"]"))
				{
					 e.setCancelled(true);
					 processSell(s,p);
				}
				 // 'protected' is Bukkit metadata kept in server memory, not saved with the sign,
				 // so after a restart a player shop sign needs one click to set it again before it
				 // trades.
				 if(s.hasMetadata("protected"))
				 {
					 String[] split = s.getLine(2).split(":");
					 if(split[0].equalsIgnoreCase(ChatColor.GOLD+"Sell"))
					 {
						 e.setCancelled(true);	 
						 PlayerShopSell(s,p);
					 }
					 
					 if(split[0].equalsIgnoreCase(ChatColor.GOLD+"Buy"))
					 {
						 e.setCancelled(true);	 
						 PlayerShopBuy(s,p);
					 }
				 }
				 // a player shop sign without metadata gets it set again
				 String[] split = s.getLine(2).split(":");
				 if((split[0].equalsIgnoreCase(ChatColor.GOLD+"Sell") || split[0].equalsIgnoreCase(ChatColor.GOLD+"Buy")) && !s.hasMetadata("protected") )
				 {
					 s.setMetadata("protected", new FixedMetadataValue(this,"yes"));
					 e.getPlayer().sendMessage(Default+"An error occur try again");
				 }
			}	
			
		}
	}
	@EventHandler
	public void createSign(SignChangeEvent e)
	{
		Player p = e.getPlayer();
		if(e.getLine(2).contains("Sell:") || e.getLine(2).contains("Buy:"))
		{
			e.setCancelled(true);
			p.kickPlayer("Illegal sign characters: "+e.getLine(2));
		}
		if(!p.hasPermission("BankAccount.PlayerShop"))
		{
			if(e.getLine(0).equalsIgnoreCase("[PlayerBuy]"))
			{
				e.setCancelled(true);
				p.kickPlayer("You don't have permission to make Advanced Bank Account signs");
			}
			if(e.getLine(0).equalsIgnoreCase("[PlayerSell]"))
			{
				e.setCancelled(true);
				p.kickPlayer("You don't have permission to make Advanced Bank Account signs");
			}			
		}else{
			if(e.getLine(0).equalsIgnoreCase("[PlayerBuy]"))
			{
				Block attachedBlock = e.getBlock().getRelative(BlockFace.DOWN);
				if(attachedBlock.getType() != Material.CHEST)
				{
					p.sendMessage("2");
					e.setCancelled(true);
					p.sendMessage(Default+"Player Shop signs must be placed above a chest");
				}else{
					e.setLine(0, ChatColor.BLUE+p.getName());
					e.setLine(2, ChatColor.GOLD+"Buy:"+e.getLine(2));
					e.setLine(3, "$"+e.getLine(3));
					// Sets the mark at creation, so the first click on the new sign already
					// trades.
					e.getBlock().setMetadata("protected", new FixedMetadataValue(this,"yes"));
					
				}
				
			}
			
			if(e.getLine(0).equalsIgnoreCase("[PlayerSell]"))
			{
				Block attachedBlock = e.getBlock().getRelative(BlockFace.DOWN);
				if(attachedBlock.getType() != Material.CHEST)
			    {
					e.setCancelled(true);
					p.sendMessage(Default+"Player Shop signs must be placed above a chest");
				}else{
					e.setLine(0, ChatColor.BLUE+p.getName());
					e.setLine(2, ChatColor.GOLD+"Sell:"+e.getLine(2));
					e.setLine(3, "$"+e.getLine(3));
					e.getBlock().setMetadata("protected", new FixedMetadataValue(this,"yes"));
					
				}
			}
			
		}
		if(!p.hasPermission("BankAccount.Create"))
		{
			if(e.getLine(0).equalsIgnoreCase("[buy]"))
			{
				e.setCancelled(true);
				p.kickPlayer("You don't have permission to make Advanced Bank Account signs");
			}
			if(e.getLine(0).equalsIgnoreCase("[sell]"))
			{
				e.setCancelled(true);
				p.kickPlayer("You don't have permission to make Advanced Bank Account signs");
			}
			
		}else{
			
			if(e.getLine(0).equalsIgnoreCase("[buy]"))
			{
				e.setLine(0, ChatColor.GOLD+"["+ChatColor.BLUE+"Buy"+ChatColor.GOLD+"]");
				// Only buy signs get the $ prefix; processSell strips a $ when it is there, so
				// sell signs work either way.
				e.setLine(3, "$"+e.getLine(3));
				
			}
			if(e.getLine(0).equalsIgnoreCase("[sell]"))
			{
				e.setLine(0, ChatColor.GOLD+"["+ChatColor.BLUE+"Sell"+ChatColor.GOLD+"]");
			}
			
		}
		
	}
	
	@EventHandler
	public void breaksign(BlockBreakEvent e)
	{
		if(!e.getPlayer().hasPermission("BankAccount.Destory"))
		{
			if(e.getBlock().getState() instanceof Sign)
			{
				Sign s = (Sign) e.getBlock().getState();
				String[] lines = s.getLines();
				if(lines[0].equalsIgnoreCase(ChatColor.GOLD+"["+ChatColor.BLUE+"Sell"+ChatColor.GOLD+"]") || lines[0].equalsIgnoreCase(ChatColor.GOLD+"["+ChatColor.BLUE+"Buy"+ChatColor.GOLD+"]"))
				{
					e.setCancelled(true);
				}
				if(s.hasMetadata("protected"))
				{
					if(!(lines[0].equalsIgnoreCase(ChatColor.BLUE+e.getPlayer().getName())))
					{
						e.setCancelled(true);
					}
				}
			}

		}
		
	}
	
}
