/*
 * Starts the server with Vault and its economy, then checks what enabling left behind. That covers
 * default config values, the command executor, startup messages, the finder recipe, the plug-in's
 * log file and the glow on a spawned finder.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Recipe;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dravevo.ultiferrago.SlimeChunkFinder.Commands.CommandModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigKey;
import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Handlers.RecipeHandler;

/** What enabling the plug-in (with Vault and its economy) sets up. */
public class EnableTest extends ServerTest {
	/**
	 * Everything the server printed while starting, which the economy and metrics checks search.
	 */
	private static String started;

	@BeforeClass
	public static void start() throws Exception {
		started = startServer(true);
	}

	@Test
	public void enableWritesDefaultsHooksEconomyAddsRecipeAndLogs() throws Exception {
		// The plug-in's data folder under the server directory, where config.yml and Log.txt are
		// written.
		File data = new File(directory, "plugins/SlimeChunkFinder");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
		// Keys whose default is null are skipped; every other key must be written with exactly its
		// default value.
		for (Map.Entry<ConfigKey, Object> e : ConfigKey.defaultMap.entrySet()) {
			if (e.getValue() != null) assertEquals(e.getKey().getPath(), e.getValue(), config.get(e.getKey().getPath()));
		}
		assertTrue(server.getCommand("scf").getExecutor() instanceof CommandModule);
		assertTrue(started, started.contains("Economy Enabled."));
		assertTrue(started.contains("Metrics started"));
		boolean recipe = false;
		// A recipe counts only if its result matches the custom finder item in type, amount, name,
		// lore and enchantments.
		for (Recipe r : server.getRecipes()) recipe |= RecipeHandler.itemMatch(r.getResult(), ConfigModule.getCustomFinderItem());
		assertTrue(recipe);
		// Log.txt is read as UTF-8 and must record the item handler starting.
		String log = new String(Files.readAllBytes(new File(data, "Log.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("[Info]Custom Item Handler started."));
		// the stand-in, like a real server, accepts no new enchantment once started; the finder glows all the same
		assertTrue(run("join Eve op", "Eve /scf spawn", "Eve show").contains("enchanted [Glow]"));
	}
}
