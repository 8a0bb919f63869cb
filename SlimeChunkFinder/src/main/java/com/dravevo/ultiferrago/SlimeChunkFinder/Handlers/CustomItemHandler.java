package com.dravevo.ultiferrago.SlimeChunkFinder.Handlers;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.CqLogger;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.EconomyModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.HiddenStringUtil;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEvent;

/**
  * Handles using the item to find slime chunks
  */
public class CustomItemHandler extends ItemHandler
{
	@Override
	public void start()
	{
		// The enabled flag makes start idempotent, so calling it twice never registers this
		// listener twice.
		if (!this.enabled) {
			super.start();
			CqLogger.info("Custom Item Handler started.");
			this.enabled = true;
		}
	}
	
	@Override
	public void stop()
	{
		// Only a started handler is unregistered; a second stop does nothing.
		if (this.enabled) {
			super.stop();
			CqLogger.info("Custom Item Handler stopped.");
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
		// TODO: Eliminate duplicate code (used in multiple handlers)
		
		if (event.getItem() != null && event.getItem().hasItemMeta() && 
				event.getItem().getItemMeta().hasDisplayName()) {
			String itemname = event.getItem().getItemMeta().getDisplayName();

			// The finder is recognised by a hidden tag in its display name, not by its material,
			// so an item without that tag is ignored.
			if (HiddenStringUtil.hasHiddenString(itemname) &&
					HiddenStringUtil.extractHiddenString(itemname).equals(
					ConfigModule.ITEM_TAG)) {
				// Without the use permission the interaction is ignored silently: no charge and no
				// message.
				if (event.getPlayer().hasPermission(Permissions.USE_FINDER.toString())) {
					
					// Check if we should charge money.
					// TODO: Functionalize / unify (see GenericItemHandler.java)
					if (ConfigModule.doesUseCostMoney() && !event.getPlayer().hasPermission(Permissions.BYPASS.toString())) {
						// Money is taken before uses are counted, so a player who cannot pay keeps
						// the item's remaining uses.
						boolean charge = EconomyModule.chargePlayer(event.getPlayer(), ConfigModule.getUseMoneyCost());
						if (!charge) {
							event.getPlayer().sendMessage(ChatColor.RED + "Error. " + ChatColor.WHITE + "Not enough money!");
							return;
						}
					}
					
					// Check if we should charge uses.
					if (ConfigModule.getUsesPerItem() > 0) {
						ConfigModule.handleItemUse(event.getPlayer(), event.getItem());
					}
					
					// Use the item; check if Slime Chunk
					boolean isslime = SlimeChunkFinder.isSlimeChunk(event.getPlayer().getLocation());

					// Find out if the Player is in a slime chunk
					event.getPlayer().sendMessage(ConfigModule.getMessage(isslime));
				}
			}
		}
	}

}
