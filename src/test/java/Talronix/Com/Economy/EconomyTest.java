/*
 * Drives the economy plug-in end to end through a Server that takes one text line at a time. Each
 * test gets a new temporary folder, start builds a server over it and loads the plug-in from
 * target/classes, and run feeds lines such as "join Alice" or "Alice /pay Bob 100" and returns
 * what was printed. has then checks for the expected fragments. Calling start again inside a test
 * reuses the same folder, which is how the config file and saved balances under plugins/Economy
 * are tested across restarts.
 */
package Talronix.Com.Economy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EconomyTest {
	/**
	 * JUnit makes a new empty folder for every test, so no config or balance file carries over
	 * between tests.
	 */
	@TempDir
	File dir;
	/**
	 * Shared by every server a test builds; run clears it, so each call returns only the output of
	 * its own lines.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception
	{
		server = new Server(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
		// Loading also enables the plug-in, so its config file already exists when a test body
		// starts.
		server.load(new File("target/classes"));
	}

	String run(String... lines)
	{
		out.reset();
		for(String line : lines)
			server.handle(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Checks only that each fragment appears somewhere, so order and extra output do not matter.
	 */
	static void has(String said, String... parts)
	{
		for(String part : parts)
			assertTrue(said.contains(part), "\"" + part + "\" not in:\n" + said);
	}

	void shop(String kind)
	{
		// Alice gets both permissions, a chest at 0,0,0 and the sign just above it at 0,1,0, whose
		// text splits on | into tag, item, amount 4 and price 10. Admin lets later steps run
		// /setbal as Alice.
		run("join Alice", "join Bob", "perm Alice BankAccount.PlayerShop", "perm Alice BankAccount.Admin", "block 0,0,0 CHEST",
				"sign Alice 0,1,0 " + kind + "|stone|4|10");
	}

	@Test
	void enableWritesConfigOrReadsIt() throws Exception
	{
		Path config = dir.toPath().resolve("plugins/Economy/config.yml");
		assertEquals("StartingBalance: 1000\n", Files.readString(config));
		Files.writeString(config, "StartingBalance: 50\n");
		// A second server over the same folder must read the edited value rather than write the
		// default again.
		start();
		has(run("join Alice"), "Welcome we have setup your bank account!");
		has(run("Alice /bal"), "Your balance is $50");
	}

	@Test
	void joinOpensAccountThenWelcomesBack()
	{
		has(run("join Alice"), "[Alice] [Bank Accounts]: Welcome we have setup your bank account!");
		assertTrue(new File(dir, "plugins/Economy/Economy.dat").exists());
		has(run("join Alice"), "Welcome back, Your Current Balance is $1000");
	}

	@Test
	void balShowsSidebarFor175Ticks()
	{
		run("join Alice");
		assertEquals("[Alice] [Bank Accounts]: Your balance is $1000\n", run("Alice /bal"));
		has(run("tick 174", "show Alice"), "sidebar: &6Bank Acount Details  | &9Balance: 1000");
		// One more tick makes 175, so the sidebar is gone and show prints only the empty
		// inventory.
		assertEquals("Alice: []\n", run("tick 1", "show Alice"));
	}

	@Test
	void payMovesMoney()
	{
		has(run("join Alice", "join Bob", "Alice /pay Bob 100", "Alice /bal", "Bob /bal"), "[Bob] [Bank Accounts]: Alice sent you $100",
				"[Alice] [Bank Accounts]: You sent $100 to Bob", "Your balance is $900", "Your balance is $1100");
	}

	@Test
	void payRefusals()
	{
		run("join Alice", "join Bob");
		has(run("Alice /pay Bob"), "/pay <Player> <Amount>");
		has(run("Alice /pay Carol 5"), "This player isn't online");
		has(run("Alice /pay Bob 0"), "The amount must be more than $0");
		// 1001 is one over Alice's 1000; paying exactly 1000 is allowed and leaves $0.
		has(run("Alice /pay Bob 1001"), "You don't have enough money in your account");
		has(run("Alice /pay Bob 1000", "Alice /bal"), "Your balance is $0");
	}

	@Test
	void getbalNeedsAdmin()
	{
		run("join Alice", "join Bob");
		// Without BankAccount.Admin the command prints nothing at all.
		assertEquals("", run("Bob /getbal Alice"));
		run("perm Bob BankAccount.Admin");
		has(run("Bob /getbal Alice"), "Alice balance is: 1000");
		has(run("Bob /getbal"), "/getbal <player>");
		has(run("Bob /getbal Carol"), "Carol Doesn't have a bank account");
	}

	@Test
	void setbalNeedsAdmin()
	{
		run("join Alice", "join Bob", "perm Bob BankAccount.Admin");
		has(run("Bob /setbal Alice 5", "Alice /bal"), "You set Alice balance to $5", "Your balance is $5");
		has(run("Bob /setbal Alice"), "/setbal <player> <amount>");
		has(run("Bob /setbal Carol 5"), "Carol Doesn't have a bank account");
		assertEquals("", run("Alice /setbal Bob 5"));
	}

	@Test
	void serverShopSigns()
	{
		run("join Alice", "perm Alice BankAccount.Create", "sign Alice 0,0,0 [buy]|stone|1|5", "sign Alice 1,0,0 [sell]|stone|1|5");
		assertEquals("0,0,0: &6[&9Buy&6] | stone | 1 | $5\n", run("show 0,0,0"));
		assertEquals("1,0,0: &6[&9Sell&6] | stone | 1 | 5\n", run("show 1,0,0"));
	}

	@Test
	void signKicks()
	{
		run("join Alice", "join Bob", "perm Alice BankAccount.Create", "perm Alice BankAccount.PlayerShop");
		has(run("sign Bob 0,0,0 [sell]|stone|1|5"), "Bob was kicked: You don't have permission to make Advanced Bank Account signs");
		// Bob must join again because the kick left him offline.
		has(run("join Bob", "block 2,0,0 CHEST", "sign Bob 2,1,0 [PlayerBuy]|stone|1|5"), "Bob was kicked: You don't have permission");
		// Sell:1 on the amount line is refused: the sign change is cancelled and Alice is kicked.
		has(run("sign Alice 0,0,0 x|stone|Sell:1|5"), "Alice was kicked: Illegal sign characters: Sell:1", "SignChangeEvent cancelled");
	}

	@Test
	void playerShopSigns()
	{
		shop("[PlayerSell]");
		assertEquals("0,1,0: &9Alice | stone | &6Sell:4 | $10\n", run("show 0,1,0"));
		assertTrue(server.getBlock(0, 1, 0).hasMetadata("protected"));
		// 5,5,5 has no chest below it.
		has(run("sign Alice 5,5,5 [PlayerBuy]|stone|4|10"), "Player Shop signs must be placed above a chest", "SignChangeEvent cancelled");
	}

	@Test
	void buyAtServerShop()
	{
		run("join Alice", "perm Alice BankAccount.Create", "sign Alice 0,0,0 [buy]|diamond|2|600", "sign Alice 1,0,0 [buy]|diamond|1|1",
				"sign Alice 2,0,0 [buy]|stone|100|5");
		// Two diamonds cost 600 of 1000, leaving $400, so the same click again is refused.
		has(run("click Alice 0,0,0", "show Alice", "Alice /bal"), "You bought 2 diamond for $600", "[DIAMOND x2]", "$400");
		has(run("click Alice 0,0,0"), "You don't have enough money to buy this");
		// 2176 stone is 34 full stacks, leaving 2 of 36 slots empty; buying 100 more is still
		// refused and the balance stays $400.
		has(run("give Alice stone 2176", "click Alice 2,0,0", "show Alice", "Alice /bal"), "Your out of inventory slots", "x64]", "$400");
		// 2304 more fills the two empty slots and the rest does not fit, so even one diamond is
		// refused.
		has(run("give Alice stone 2304", "click Alice 1,0,0"), "Your out of inventory slots");
	}

	@Test
	void sellAtServerShop()
	{
		run("join Alice", "perm Alice BankAccount.Create", "sign Alice 0,0,0 [sell]|iron_ingot|3|30", "give Alice iron_ingot 2");
		has(run("click Alice 0,0,0"), "You don't have 3 iron_ingot");
		// With 3 ingots she sells them all: an empty inventory and 1000 + 30.
		has(run("give Alice iron_ingot 1", "click Alice 0,0,0", "show Alice", "Alice /bal"), "You sold 3 iron_ingot for 30", "Alice: []",
				"$1030");
	}

	@Test
	void playerShopSellTakesFromChest()
	{
		shop("[PlayerSell]");
		has(run("click Bob 0,1,0"), "Seller is out of stock");
		// Bob takes 4 of the chest's 5 stone and pays Alice $10: 990 and 1010.
		has(run("give 0,0,0 stone 5", "click Bob 0,1,0", "show Bob", "show 0,0,0", "Bob /bal", "Alice /bal"), "You sold 4 STONE for $10",
				"Bob: [STONE x4]", "0,0,0: [STONE x1]", "$990", "$1010");
		// 2176 bread leaves Bob 2 empty slots, too few for 200 stone, so nothing moves and he
		// keeps $990.
		has(run("block 3,0,0 CHEST", "sign Alice 3,1,0 [PlayerSell]|stone|200|10", "give 3,0,0 stone 200", "give Bob bread 2176", "click Bob 3,1,0",
				"show 3,0,0", "Bob /bal"), "You don't have enough any space in your inventory", "3,0,0: [STONE x64, STONE x64, STONE x64, STONE x8]", "$990");
		// 2240 more bread fills Bob's last empty slot, so the sale is refused although his STONE
		// x4 stack still has room.
		has(run("give Bob bread 2240", "click Bob 0,1,0"), "You don't have enough any space in your inventory");
		// Alice's admin permission sets Bob to $5, below the $10 price.
		has(run("Alice /setbal Bob 5", "click Bob 0,1,0"), "You don't have enough money");
	}

	@Test
	void playerShopBuyFillsChest()
	{
		shop("[PlayerBuy]");
		has(run("click Bob 0,1,0"), "You don't have enough of that item");
		// Bob's 4 stone go into the chest and Alice pays him $10: 1010 and 990.
		has(run("give Bob stone 4", "click Bob 0,1,0", "show Bob", "show 0,0,0", "Bob /bal", "Alice /bal"), "You bought 4 STONE for $10",
				"Bob: []", "0,0,0: [STONE x4]", "$1010", "$990");
		// 1664 bread is 26 stacks, leaving one of 27 chest slots, too few for 100 stone, so Bob
		// keeps them and his balance.
		has(run("block 3,0,0 CHEST", "sign Alice 3,1,0 [PlayerBuy]|stone|100|10", "give 3,0,0 bread 1664", "give Bob stone 100", "click Bob 3,1,0",
				"show Bob", "Bob /bal"), "The buyers stock is full", "Bob: [STONE x64, STONE x36]", "$1010");
		// 26 bread stacks beside STONE x4 fill all 27 slots of the first chest.
		has(run("give Bob stone 4", "give 0,0,0 bread 1664", "click Bob 0,1,0"), "The buyers stock is full");
		has(run("Alice /setbal Alice 5", "click Bob 0,1,0"), "Buyer doesn't have enought money");
	}

	@Test
	void breakingShopSigns()
	{
		shop("[PlayerBuy]");
		// Carol may break shop signs through BankAccount.Destory; Alice has only Create, Bob
		// nothing.
		run("join Carol", "perm Alice BankAccount.Create", "perm Carol BankAccount.Destory", "sign Alice 5,5,5 [buy]|stone|1|1");
		has(run("break Alice 5,5,5"), "BlockBreakEvent cancelled");
		has(run("break Bob 0,1,0"), "BlockBreakEvent cancelled");
		// The owner may break her own shop sign and Carol the server sign, both without output.
		assertEquals("", run("break Alice 0,1,0", "break Carol 5,5,5"));
		assertEquals("0,1,0: AIR\n5,5,5: AIR\n", run("show 0,1,0", "show 5,5,5"));
	}

	@Test
	void balancesSurviveRestart() throws Exception
	{
		run("join Alice", "join Bob", "Alice /pay Bob 100");
		// Stopping saves balances; start then builds a fresh server over the same folder.
		server.stop();
		start();
		has(run("join Alice", "join Bob"), "Your Current Balance is $900", "Your Current Balance is $1100");
		server.stop();
		Path data = dir.toPath().resolve("plugins/Economy/Economy.dat");
		byte[] saved = Files.readAllBytes(data);
		// Plain text and the saved file cut to half its length are both unreadable.
		for(byte[] unreadable : new byte[][] {"not a data file".getBytes(), Arrays.copyOf(saved, saved.length / 2)})
		{
			Files.write(data, unreadable);
			start();
			// An unreadable file leaves no accounts, so Alice is new again at the 1000 default.
			has(run("join Alice", "Alice /bal"), "Welcome we have setup your bank account!", "Your balance is $1000");
			server.stop();
			// The unreadable bytes are kept unchanged in Economy.dat.bad beside the newly saved
			// file.
			assertArrayEquals(unreadable, Files.readAllBytes(data.resolveSibling("Economy.dat.bad")));
		}
	}
}
