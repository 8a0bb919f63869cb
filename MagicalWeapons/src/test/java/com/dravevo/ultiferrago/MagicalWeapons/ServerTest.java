package com.dravevo.ultiferrago.MagicalWeapons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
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

	/** Runs the lines and gives back what the server printed meanwhile; fails when a line, task or handler threw. */
	protected static String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			console.run(line);
		}
		String printed = output.toString("UTF-8");
		if (printed.matches("(?s)(.*\n)?(error: |\\[Server\\] Task |\\[Server\\] Could not pass event).*")) {
			throw new AssertionError(printed);
		}
		return printed;
	}

	protected static Player player(String name) {
		return server.getPlayer(name);
	}

	protected static ItemStack held(String name) {
		return player(name).getItemInHand();
	}

	/** The title of the player's open window, or null. */
	protected static String window(String name) {
		return player(name).getOpenWindow() == null ? null : player(name).getOpenWindow().getTitle();
	}

	/** The last entity of the kind that came into the world and is still in it. */
	protected static <T extends Entity> T last(Class<T> kind) {
		List<T> found = all(kind);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	protected static <T extends Entity> List<T> all(Class<T> kind) {
		List<T> found = new ArrayList<T>();
		for (Entity entity : server.getWorld().getEntities()) {
			if (kind.isInstance(entity)) found.add(kind.cast(entity));
		}
		return found;
	}

	protected static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
