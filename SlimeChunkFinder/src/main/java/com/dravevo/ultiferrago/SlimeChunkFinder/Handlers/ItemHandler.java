/*
 * Base Bukkit listener for item handlers: start registers it for the plugin, and stop removes it
 * from every handler list.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.Handlers;

import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public abstract class ItemHandler implements Listener
{
	/**
	 * Set only by subclasses, whose start and stop check it so repeated calls don't register or
	 * unregister twice.
	 */
	protected boolean enabled = false;
	
	/**
	  * Starts the item handler.
	  */
	public void start()
	{
		Bukkit.getPluginManager().registerEvents(this, SlimeChunkFinder.SCF);
	}
	
	/**
	  * Stops the item handler.
	  */
	public void stop()
	{
		HandlerList.unregisterAll(this);
	}
	
}
