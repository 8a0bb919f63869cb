package com.dravevo.ultiferrago.MagicalWeapons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.BeforeClass;

import standin.Console;

/**
 * Starts the stand-in server with the plug-in loaded from its plugin.yml, once per test class (each test
 * class runs in a JVM of its own), and runs console lines as a player would type them.
 */
public abstract class ServerTest {
	protected static File directory;
	protected static Server server;
	private static Console console;
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	@BeforeClass
	public static void startServer() throws Exception {
		directory = Files.createTempDirectory("mw").toFile();
		server = new Server(directory, new PrintStream(output, true, "UTF-8"), 12345);
		server.loadPlugin(ServerTest.class.getClassLoader());
		server.enablePlugins();
		console = new Console(server);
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
