package com.dravevo.ultiferrago.SlimeChunkFinder;

import com.dravevo.ultiferrago.SlimeChunkFinder.Commands.CommandModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Handlers.RecipeHandler;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.CqLogger;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.EconomyModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.Metrics;

import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class SlimeChunkFinder extends JavaPlugin {

	/**
	 * Holds the enabled plugin instance; it is null until onEnable runs.
	 */
	public static SlimeChunkFinder SCF;
	
	@Override
	public void onEnable() {
		SCF = this;
		
		// enable all of our modules
		enableModules();
	}

	@Override
	public void onDisable() {
		
	}
	
	private void enableModules() {
		// initialize config
		ConfigModule.init();

		// register commands
		CommandModule.init();
		
		// enable the economy module if Vault is installed
		EconomyModule.init();
		
		// initialize the recipe handler
		RecipeHandler.init();
		
		// initialize our metrics
		try {
		    // A metrics failure is only logged, so the plugin still enables.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    CqLogger.warning("Error connecting to metrics server.");
		}
	}
	
	/** returns true if the chunk at the given location is a Slime Chunk **/
	public static boolean isSlimeChunk(Location loc) {
		return isSlimeChunk(loc.getChunk());
	}
	
	/** returns true if the given chunk is a Slime Chunk **/
	public static boolean isSlimeChunk(Chunk chunk) {
		long seed = chunk.getWorld().getSeed();
	    int x = chunk.getX();
	    int z = chunk.getZ();
	    // The int products wrap before being widened to long, and ^ binds looser than +, so the
	    // XOR applies to the whole sum. Changing either changes which chunks match.
	    Random rand = new Random(seed +
	    		(long) (x * x * 0x4c1906) + 
	    		(long) (x * 0x5ac0db) + 
	    		(long) (z * z) * 0x4307a7L + 
	    		(long) (z * 0x5f24f) ^ 0x3ad8025fL);
	    
	    // About one chunk in ten passes this check.
	    if (rand.nextInt(10) == 0) {
	        return true;
	    }

	    return false;
	}
	
	public static boolean isVaultInstalled() {
		// True whenever Vault is loaded, even if no economy provider is registered.
		return Bukkit.getPluginManager().getPlugin("Vault") != null;
	}
	
}
