/*
 * Holds one player's account as a serializable record: an int balance plus the UUID and name it
 * was opened under. Economy keeps these in one list, finds them by name and changes balances with
 * set, add and subtract.
 */
package Talronix.Com.Economy;

import java.io.Serializable;
import java.util.UUID;

public class BankData implements Serializable {
	private static final long serialVersionUID = 5184693050731358746L;
	private int balance;
	 private UUID playerUUID;
	 private String playerName;
	
	public BankData(int balance, UUID playerUUID,String playerName)
	{
		this.balance = balance;
		this.playerUUID = playerUUID;
		this.playerName = playerName;
	}
	
	public int getBalance()
	{
		return balance;
	}
	
	public UUID getUUID()
	{
		return playerUUID;
	}
	public String getPlayerName()
	{
		return playerName;
	}
	
	public void setBalance(int Balance)
	{
		this.balance = Balance;
	}
	
	public void subtractBalance(int amount)
	{
		this.balance -=amount;
	}
	
	public void addBalance(int amount)
	{
		this.balance +=amount;
	}
	
	/**
	 * Returns true when balance is at least Amount, so spending the whole balance passes: balance
	 * 50 and Amount 50 gives true, Amount 51 gives false.
	 */
	public boolean checkPayment(int Amount)
	{
		if(balance < Amount)
			return false;
		else
			return true;
	}
	

}
