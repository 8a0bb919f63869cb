package com.dravevo.ultiferrago.SlimeChunkFinder.Utils;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Holds one static Economy hook shared by all callers.
 */
public class EconomyModule {

	/**
	 * EconomyModule instance.
	 */
	private static EconomyModule instance;
	
	/**
	 * Vault plugin reference.
	 */
	private final Vault vault;
	
	/**
	 * Economy plugin reference.
	 */
	private static Economy economy;
	
	
	/**
	 * Loads a vault reference, and attempts to load an economy plugin hook.
	 */
	private EconomyModule()
	{
		// The constructor registers itself, so init() can discard the new object.
		instance = this;
		vault = (Vault) Bukkit.getServer().getPluginManager().getPlugin("Vault");
		// If Vault or an economy provider is missing, economy stays null, and getEconomy() must be
		// checked before chargePlayer is called.
		if (vault != null)
		{
			RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
			if (rsp != null)
			{
				economy = rsp.getProvider();
				CqLogger.info("Economy Enabled.");
			}
			else if (rsp == null)
			{
				CqLogger.info("No economy plugin detected.");
			}
		}
	}
	
	/**
	 * Initializes the economy module.
	 */
	public static void init() {
		if (instance == null) {
			new EconomyModule();
		}
	}

	/**
	 * Retrieves the economy instance.
	 * 
	 * @return Economy reference.
	 */
	public static Economy getEconomy() {
		return economy;
	}
	
	
	/**
	 * Charges player a given amount of money for a transaction if able.
	 * 
	 * @param player Player involved in transaction.
	 * @param cost Cost of the transaction.
	 * @return True if player was able to afford transaction.
	 */
	public static boolean chargePlayer(Player player, double cost) {
		EconomyResponse response = economy.withdrawPlayer(player, cost);
		// Only a SUCCESS response counts as paid. Any other type returns false.
		return response.type == EconomyResponse.ResponseType.SUCCESS;
	}
}
