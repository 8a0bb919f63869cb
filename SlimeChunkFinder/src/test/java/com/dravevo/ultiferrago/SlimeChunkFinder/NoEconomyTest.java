/*
 * Builds a server by hand, without ServerTest, and adds a Vault plug-in whose enable step does
 * nothing. It then checks that the finder reports there is no economy rather than hooking one.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.junit.Test;

/** Vault loaded without any economy is reported, not hooked. */
public class NoEconomyTest {
	@Test
	public void vaultWithoutAnEconomyIsReported() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Server output goes to a byte stream so the startup messages can be searched afterwards.
		Server server = new Server(Files.createTempDirectory("scf").toFile(), new PrintStream(out, true, "UTF-8"), 12345);
		Map<String, Object> description = new HashMap<String, Object>();
		description.put("name", "Vault");
		// With onEnable emptied, Vault is present but registers no economy.
		server.addPlugin(new Vault() {
			@Override
			public void onEnable() {
			}
		}, description, getClass().getClassLoader());
		// Vault is added before the finder is loaded and all plug-ins are enabled.
		server.loadPlugin(getClass().getClassLoader());
		server.enablePlugins();
		String started = out.toString("UTF-8");
		assertTrue(started, started.contains("No economy plugin detected."));
		assertFalse(started.contains("Economy Enabled."));
	}
}
