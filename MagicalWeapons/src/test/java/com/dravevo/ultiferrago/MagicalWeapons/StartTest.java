/*
 * Checks what enabling the plug-in leaves behind: config.yml in the data folder with 34 top-level
 * keys and its defaults, the mw command, and 15 recipes.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class StartTest extends ServerTest {
	@Test
	public void enableWritesConfigAndRegistersCommandAndRecipes() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(directory, "plugins/MagicalWeapons/config.yml"));
		// getKeys(false) counts top-level keys only.
		assertEquals(34, config.getKeys(false).size());
		assertEquals(286, config.getInt("hammer-id"));
		assertTrue(config.getBoolean("use-scoreboards"));
		assertNotNull(server.getCommand("mw"));
		// hammer, ender cloak, spell book, jetpack, rifle, launcher, flamethrower, five TNT swords, three grenades
		assertEquals(15, server.getRecipes().size());
	}
}
