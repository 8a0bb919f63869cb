package com.dravevo.ultiferrago.SlimeChunkFinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;

import standin.Console;
import standin.Main;

/**
 * Starts the stand-in server (seed 12345) with the plug-in loaded from its plugin.yml, and the Vault
 * stand-in when asked, once per test class (each test class runs in a JVM of its own), and runs console
 * lines as a player would type them.
 */
public abstract class ServerTest {
	protected static File directory;
	protected static Server server;
	private static Console console;
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	/** Gives back what the server printed while it started; config lines, if any, are its config.yml. */
	protected static String startServer(boolean vault, String... config) throws Exception {
		directory = Files.createTempDirectory("scf").toFile();
		if (config.length > 0) {
			File data = new File(directory, "plugins/SlimeChunkFinder");
			data.mkdirs();
			Files.write(new File(data, "config.yml").toPath(), Arrays.asList(config), StandardCharsets.UTF_8);
		}
		server = new Server(directory, new PrintStream(output, true, "UTF-8"), 12345);
		if (vault) {
			Main.loadVault(server);
		}
		server.loadPlugin(ServerTest.class.getClassLoader());
		server.enablePlugins();
		console = new Console(server);
		return output.toString("UTF-8");
	}

	/** Runs the lines and gives back what the server printed meanwhile. */
	protected static String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			console.run(line);
		}
		return output.toString("UTF-8");
	}

	protected static Player player(String name) {
		return server.getPlayer(name);
	}
}
