// Stand-in for the Bukkit server (no registry serves one): one flat world, players, plug-ins loaded from
// plugin.yml, commands, recipes, services and a scheduler driven by tick(). Everything a renderer or a
// client would show is printed as one line on the output stream.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File directory;
	private final java.io.PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final World world;
	/** The thread that started the server runs its ticks, commands and console lines. */
	private final Thread primaryThread = Thread.currentThread();

	/** The working directory holds plugins/NAME/ for each plug-in's data. */
	public Server(File directory, java.io.PrintStream out, long seed) {
		this.directory = directory;
		this.out = out;
		Bukkit.setServer(this);
		world = new World(this, "world", seed);
		// Started: from here on, as on a real server, no new enchantment is accepted.
		Enchantment.stopAcceptingRegistrations();
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	public void print(String line) {
		out.println(line);
	}

	public Logger createLogger(final String name) {
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print("[" + name + "] " + ChatColor.stripColor(record.getMessage()));
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return logger;
	}

	/** A resource of the loader itself (a plug-in jar's own file, not its parent's). */
	public static URL resource(ClassLoader loader, String name) {
		return loader instanceof URLClassLoader ? ((URLClassLoader) loader).findResource(name) : loader.getResource(name);
	}

	/** Loads the plug-in that plugin.yml in the loader names. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		URL url = resource(loader, "plugin.yml");
		if (url == null) throw new IllegalArgumentException("no plugin.yml");
		Map<String, Object> description;
		InputStream in = url.openStream();
		try {
			description = (Map<String, Object>) new Yaml().load(in);
		} finally {
			in.close();
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		addPlugin(plugin, description, loader);
		return plugin;
	}

	public void addPlugin(JavaPlugin plugin, Map<String, Object> description, ClassLoader loader) {
		String name = (String) description.get("name");
		plugin.initialize(this, name, new File(directory, "plugins" + File.separator + name), loader, description);
		pluginManager.addPlugin(plugin);
		print("[Server] Loaded " + name);
	}

	public void enablePlugins() {
		for (Plugin plugin : pluginManager.getPlugins()) {
			((JavaPlugin) plugin).setEnabled(true);
		}
	}

	public void stop() {
		Plugin[] plugins = pluginManager.getPlugins();
		for (int i = plugins.length - 1; i >= 0; i--) {
			pluginManager.disablePlugin(plugins[i]);
		}
	}

	public void tick() {
		scheduler.tick();
		world.tick();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld() {
		return world;
	}

	public Player join(String name, boolean op) {
		Player player = new Player(world, world.getSpawnLocation(), name, op);
		players.put(name.toLowerCase(), player);
		world.addEntity(player);
		player.setScoreboard(scoreboardManager.getMainScoreboard());
		return player;
	}

	public void quit(Player player) {
		players.remove(player.getName().toLowerCase());
		player.remove();
	}

	public Collection<Player> getOnlinePlayers() {
		// This stub returns a snapshot that later joins and quits do not change, whereas the
		// Bukkit server returns a view of the online players.
		return Collections.unmodifiableList(new ArrayList<Player>(players.values()));
	}

	/** An exact name (any case) first, else the first online name it begins. */
	public Player getPlayer(String name) {
		Player player = players.get(name.toLowerCase());
		if (player != null) return player;
		// This stub takes the first match in join order, whereas the Bukkit server picks, among
		// online names beginning with the text, the one closest in length.
		for (Player p : players.values()) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) return p;
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(final String name) {
		Player player = players.get(name.toLowerCase());
		if (player != null) return player;
		return new OfflinePlayer() {
			public String getName() {
				return name;
			}
		};
	}

	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(holder, size, title);
	}

	public Inventory createInventory(InventoryHolder holder, int size) {
		return new Inventory(holder, size, "Chest");
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}

	public List<Recipe> getRecipes() {
		return new ArrayList<Recipe>(recipes);
	}

	public PluginCommand getCommand(String label) {
		for (Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = ((JavaPlugin) plugin).getCommand(label);
			if (command != null && plugin.isEnabled()) return command;
		}
		return null;
	}

	/** Runs "label args..." (a leading slash is dropped) as the sender. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		// This stub drops a leading slash, whereas Bukkit's dispatchCommand expects the line
		// without one and does not strip it.
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		String label = words[0].toLowerCase();
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		PluginCommand command = getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, label, args);
	}
}
