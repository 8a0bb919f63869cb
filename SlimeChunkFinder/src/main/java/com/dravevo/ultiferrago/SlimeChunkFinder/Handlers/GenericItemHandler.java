package com.dravevo.ultiferrago.SlimeChunkFinder.Handlers;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.CqLogger;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.EconomyModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
  * Handles using the item to find slime chunks
  */
public class GenericItemHandler extends ItemHandler
{
	@Override
	public void start()
	{
		// The enabled flag makes start idempotent, so the listener is registered at most once.
		if (!this.enabled) {
			super.start();
			CqLogger.info("Generic Item Handler started.");
			this.enabled = true;
		}
	}
	
	@Override
	public void stop()
	{
		// Only a started handler is unregistered; a second stop does nothing.
		if (this.enabled) {
			super.stop();
			CqLogger.info("Generic Item Handler stopped.");
			this.enabled = false;
		}
	}
	
	/**
	  * Find out if this chunk is a slime chunk...
	  * Right clicking with a slime chunk finder (configurable)
	  */
	@EventHandler
	public void onItemUse(PlayerInteractEvent event)
	{
		
		//Starts to differentiate between finder item and other items.
		if (event.getAction() == Action.RIGHT_CLICK_AIR ||
				event.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			
			//Check if it's the scf item. If not, simple return.
			
			if (event.getItem() == null)
				return;
			// Check if item material is scf item material
			if (event.getItem().getType() != ConfigModule.getGenericFinderMaterial())
				return;
			
			// Item passes first test. Check user permissions.
			Player player = event.getPlayer();
			// Any item of the configured material counts as a finder, whatever its name or meta.
			if (player.hasPermission(Permissions.USE_FINDER.toString())) {
				
				// Check if we should charge money.
				if (ConfigModule.doesUseCostMoney() &&
						!player.hasPermission(Permissions.BYPASS.toString())) {

					// Charge the user...
					boolean charge = EconomyModule.chargePlayer(player, ConfigModule.getUseMoneyCost());
					
					// are they too poor?
					if (!charge) {
						player.sendMessage(ChatColor.RED + "Error. " + ChatColor.WHITE + "Not enough money!");
						// Returning here, before the uses step, means a failed payment uses up
						// nothing.
						return;
					}
				}
				
				// Check if we should charge uses.
				if (ConfigModule.getUsesPerItem() > 0 &&
						!player.hasPermission(Permissions.BYPASS.toString())) {
					// Holders of the bypass permission skip both the money charge and the use
					// count.
					ConfigModule.handleItemUse(player, event.getItem());
				}

				// Use the item; check if Slime Chunk
				boolean isslime = SlimeChunkFinder.isSlimeChunk(player.getLocation());
				
				// Out puts the message (yes or no). Easy!
				player.sendMessage(ConfigModule.getMessage(isslime));
			}
		}

	}

}
