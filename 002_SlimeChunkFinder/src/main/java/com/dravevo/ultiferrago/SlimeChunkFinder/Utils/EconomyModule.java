package com.dravevo.ultiferrago.SlimeChunkFinder.Utils;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyModule {
	
	private static EconomyModule instance;
	private final Vault vault;
	/**
	 * Stays null unless both Vault and an economy provider were found at init.
	 */
	private static Economy economy = null;
	
	private EconomyModule() {
		// Set here so that init() creates at most one instance.
		instance = this;
		vault = (Vault) Bukkit.getServer().getPluginManager().getPlugin("Vault");
		if (vault != null) {
			RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
			if (rsp != null) {
				economy = rsp.getProvider();
				CqLogger.info("Economy Enabled.");
			} else if (rsp == null) {
				CqLogger.info("No economy plugin detected.");
			}
		}
		
	}
	
	/**
	 * initializes the EconomyModule once; the economy is hooked
	 * only if Vault and an economy plugin are installed.
	 * Later calls do not replace the existing instance.
	 */
	public static void init() {
		if (instance == null) new EconomyModule();
	}
	
	/**
	 * Returns null when no economy was hooked.
	 */
	public static Economy getEconomy() {
		return economy;
	}
	
	/** charge the given player for the given cost. Returns true if successful, false if failure 
	 * 
	 * @param player Player who will get charged
	 * @param cost cost to charge the given player
	 * 
	 * @return true if the player was able to pay for it, false if they could not
	 * 
	 * **/
	public static boolean chargePlayer(Player player, double cost) {
		// Requires a hooked economy, so check getEconomy() first.
		EconomyResponse response = economy.withdrawPlayer(player, cost);
		
		// Any response other than SUCCESS, such as insufficient funds, returns false.
		return response.type == EconomyResponse.ResponseType.SUCCESS;
	}
	
}
