// Part of the stand-in host: one console line at a time, as a player or an admin would act (README).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class Console {
	private final Server server;

	public Console(Server server) {
		this.server = server;
	}

	/** Runs one line; false after "stop". */
	public boolean run(String line) {
		String[] w = line.trim().split("\\s+");
		if (line.trim().isEmpty() || w[0].startsWith("#")) return true;
		try {
			return dispatch(line.trim(), w);
		} catch (RuntimeException e) {
			print("error: " + e);
			return true;
		}
	}

	private void print(String text) {
		server.print(text);
	}

	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	private static String rest(String line, int words) {
		String[] parts = line.split("\\s+", words + 1);
		return parts.length > words ? parts[words] : "";
	}

	private boolean dispatch(String line, String[] w) {
		if (w[0].equals("join")) {
			Player player = server.join(w[1], w.length > 2 && w[2].equals("op"));
			print(player.getName() + " joined");
			call(new PlayerJoinEvent(player));
		} else if (w[0].equals("quit")) {
			Player player = player(w[1]);
			call(new PlayerQuitEvent(player));
			server.quit(player);
			print(player.getName() + " left");
		} else if (w[0].equals("perm")) {
			player(w[1]).addPermission(w[2]);
			print(w[1] + " now holds " + w[2]);
		} else if (w[0].equals("console")) {
			server.dispatchCommand(server.getConsoleSender(), rest(line, 1));
		} else if (w[0].equals("tick")) {
			int ticks = w.length > 1 ? Integer.parseInt(w[1]) : 1;
			for (int i = 0; i < ticks; i++) server.tick();
		} else if (w[0].equals("stop")) {
			server.stop();
			print("[Server] Stopped");
			return false;
		} else if (w[0].equals("money")) {
			Economy economy = economy();
			Player player = player(w[1]);
			economy.depositPlayer(player, Double.parseDouble(w[2]) - economy.getBalance(player));
			print(player.getName() + " has " + economy.getBalance(player));
		} else if (server.getPlayer(w[0]) == null || w.length < 2) {
			print("no such player or line: " + line);
		} else {
			act(player(w[0]), line, w);
		}
		return true;
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) throw new IllegalArgumentException("no player " + name);
		return player;
	}

	private Economy economy() {
		if (server.getServicesManager().getRegistration(Economy.class) == null) throw new IllegalStateException("no economy (start with --vault)");
		return server.getServicesManager().getRegistration(Economy.class).getProvider();
	}

	private static Material material(String name) {
		Material m = name.matches("\\d+") ? Material.getMaterial(Integer.parseInt(name)) : Material.getMaterial(name);
		if (m == null) throw new IllegalArgumentException("no material " + name);
		return m;
	}

	/** The block looked at within 5 blocks, else the one under the feet. */
	private static Block target(Player player) {
		Block block = player.getTargetBlock(null, 5);
		return block.getType() != Material.AIR ? block : player.getLocation().add(0, -1, 0).getBlock();
	}

	private void act(Player p, String line, String[] w) {
		String name = p.getName();
		String verb = w[1];
		PlayerInventory inv = p.getInventory();
		World world = p.getWorld();
		ItemStack held = inv.getItem(inv.getHeldItemSlot());
		if (verb.startsWith("/")) {
			p.performCommand(rest(line, 1));
		} else if (verb.equals("give")) {
			int amount = w.length > 3 ? Integer.parseInt(w[3]) : 1;
			short data = w.length > 4 ? Short.parseShort(w[4]) : 0;
			inv.addItem(new ItemStack(material(w[2]), amount, data));
			print("gave " + name + " " + amount + " " + material(w[2]));
		} else if (verb.equals("hold")) {
			inv.setHeldItemSlot(Integer.parseInt(w[2]));
			print(name + " holds " + describe(inv.getItem(inv.getHeldItemSlot())));
		} else if (verb.equals("wear")) {
			ItemStack chestplate = inv.getChestplate();
			inv.setChestplate(held);
			inv.setItemInHand(chestplate);
			print(name + " wears " + describe(inv.getChestplate()));
		} else if (verb.equals("sneak")) {
			p.setSneaking(w[2].equals("on"));
			print(name + (p.isSneaking() ? " sneaks" : " stands up"));
		} else if (verb.equals("fly")) {
			boolean flying = !p.isFlying();
			if (call(new PlayerToggleFlightEvent(p, flying))) {
				print(name + "'s flight toggle was cancelled");
			} else {
				p.setFlying(flying);
				print(name + (flying ? " starts flying" : " stops flying"));
			}
		} else if (verb.equals("xp")) {
			p.setTotalExperience(Integer.parseInt(w[2]));
			print(name + " has " + p.getTotalExperience() + " xp");
		} else if (verb.equals("tp")) {
			float yaw = w.length > 5 ? Float.parseFloat(w[5]) : 0;
			float pitch = w.length > 6 ? Float.parseFloat(w[6]) : 0;
			p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), yaw, pitch));
			print(name + " is at " + p.getLocation() + " yaw " + yaw + " pitch " + pitch);
		} else if (verb.equals("right") || verb.equals("left")) {
			boolean onBlock = w.length > 2;
			Block block = onBlock ? target(p) : null;
			Action action = verb.equals("right") ? (onBlock ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR)
					: (onBlock ? Action.LEFT_CLICK_BLOCK : Action.LEFT_CLICK_AIR);
			boolean cancelled = call(new PlayerInteractEvent(p, action, held, block));
			print(name + " " + verb + "-clicked " + (block == null ? "the air" : block.toString()) + (cancelled ? " (cancelled)" : ""));
		} else if (verb.equals("hit")) {
			// Each hit spawns a new zombie two blocks ahead along the player's yaw. The event is
			// fired with a fixed damage of 1, and that damage is applied only afterwards, if the
			// event was not cancelled.
			Location front = p.getLocation().add(new Location(world, 0, 0, 0, p.getLocation().getYaw(), 0).getDirection().multiply(2));
			LivingEntity mob = (LivingEntity) world.spawnEntity(front, EntityType.ZOMBIE);
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(p, mob, 1);
			if (call(event)) {
				print(name + "'s hit was cancelled");
			} else {
				mob.damage(event.getDamage());
				print(name + " hit " + mob + ": damage dealt " + event.getDamage());
			}
		} else if (verb.equals("break")) {
			Block block = target(p);
			String was = block.toString();
			boolean cancelled = call(new BlockBreakEvent(block, p));
			if (!cancelled) block.setType(Material.AIR);
			print("break of " + was + (cancelled ? " was cancelled" : " went through"));
		} else if (verb.equals("place")) {
			if (held == null) throw new IllegalStateException("nothing held to place");
			Block target = target(p);
			Block placed = world.getBlockAt(target.getX(), target.getY() + 1, target.getZ());
			// The event fires before any block changes, and the block to be placed is not passed
			// to it. On a Bukkit server the block is already placed when BlockPlaceEvent fires and
			// is put back if the event is cancelled.
			boolean cancelled = call(new BlockPlaceEvent(held, p));
			if (!cancelled) {
				if (held.getType().isBlock()) placed.setType(held.getType());
				if (held.getAmount() > 1) held.setAmount(held.getAmount() - 1);
				else inv.setItemInHand(null);
			}
			print("placing " + describe(held) + (cancelled ? " was cancelled" : " went through"));
		} else if (verb.equals("click")) {
			Inventory open = window(p);
			int slot = Integer.parseInt(w[2]);
			ItemStack cursor = null;
			int key = -1;
			InventoryAction action;
			if (w.length > 4 && w[3].equals("cursor")) {
				cursor = new ItemStack(material(w[4]));
				action = InventoryAction.SWAP_WITH_CURSOR;
			} else if (w.length > 4 && w[3].equals("key")) {
				key = Integer.parseInt(w[4]) - 1;
				action = InventoryAction.HOTBAR_MOVE_AND_READD;
			} else {
				action = slot < open.getSize() && open.getItem(slot) == null ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL;
			}
			boolean cancelled = call(new InventoryClickEvent(open, p, slot, action, cursor, key));
			print(name + " clicked slot " + slot + " of \"" + ChatColor.stripColor(open.getTitle()) + "\"" + (cancelled ? " (cancelled)" : ""));
		} else if (verb.equals("put")) {
			Inventory open = window(p);
			Material material = material(w[2]);
			int wanted = Integer.parseInt(w[3]);
			int moved = 0;
			for (int s = 0; s < inv.getSize() && moved < wanted; s++) {
				ItemStack item = inv.getItem(s);
				if (item == null || item.getType() != material) continue;
				int take = Math.min(wanted - moved, item.getAmount());
				ItemStack part = item.clone();
				part.setAmount(take);
				open.addItem(part);
				if (take == item.getAmount()) inv.setItem(s, null);
				else item.setAmount(item.getAmount() - take);
				moved += take;
			}
			print(name + " put " + moved + " " + material + " into \"" + ChatColor.stripColor(open.getTitle()) + "\"");
		} else if (verb.equals("close")) {
			Inventory open = window(p);
			p.closeInventory();
			print(name + " closed \"" + ChatColor.stripColor(open.getTitle()) + "\"");
		} else if (verb.equals("chat")) {
			String text = rest(line, 2);
			final AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, text);
			// As on a real server, a player's chat line reaches the plug-ins off the main thread.
			Thread chatThread = new Thread(new Runnable() {
				public void run() {
					call(chat);
				}
			});
			chatThread.start();
			try {
				chatThread.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (!chat.isCancelled()) print("<" + name + "> " + text);
		} else if (verb.equals("craft")) {
			craft(p, w);
		} else if (verb.equals("show")) {
			show(p);
		} else if (verb.equals("money")) {
			print(name + " has " + economy().getBalance(p));
		} else {
			print("no such line: " + line);
		}
	}

	private static Inventory window(Player p) {
		if (p.getOpenWindow() == null) throw new IllegalStateException(p.getName() + " has no window open");
		return p.getOpenWindow();
	}

	private void craft(Player p, String[] w) {
		ItemStack[] grid = new ItemStack[9];
		for (int row = 0; row < 3; row++) {
			String[] cells = w[2 + row].split(",");
			for (int col = 0; col < 3; col++) {
				grid[row * 3 + col] = cells[col].equals("-") ? null : new ItemStack(material(cells[col]));
			}
		}
		Recipe recipe = null;
		for (Recipe r : server.getRecipes()) {
			if (r.matches(grid)) {
				recipe = r;
				break;
			}
		}
		CraftingInventory crafting = new CraftingInventory(grid);
		if (recipe != null) crafting.setResult(recipe.getResult());
		// As on a real server, every grid is prepared, with no recipe when none matches.
		call(new PrepareItemCraftEvent(crafting, recipe));
		if (recipe == null) {
			print("no recipe matches");
		} else if (crafting.getResult() == null) {
			print("no result");
		} else if (call(new CraftItemEvent(recipe, crafting, p))) {
			print("crafting " + describe(crafting.getResult()) + " was cancelled");
		} else {
			p.getInventory().addItem(crafting.getResult());
			print(p.getName() + " crafted " + describe(crafting.getResult()));
		}
	}

	/** Type, data, amount, then name, lore and enchantments without colour codes. */
	public static String describe(ItemStack item) {
		if (item == null || item.getType() == Material.AIR) return "nothing";
		StringBuilder s = new StringBuilder(item.getType().toString());
		if (item.getDurability() != 0) s.append(":").append(item.getDurability());
		s.append(" x").append(item.getAmount());
		ItemMeta meta = item.getItemMeta();
		if (meta.hasDisplayName()) s.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append("\"");
		if (meta.hasLore()) {
			List<String> lore = new ArrayList<String>();
			for (String l : meta.getLore()) lore.add(ChatColor.stripColor(l));
			s.append(" lore [").append(String.join(" | ", lore)).append("]");
		}
		if (meta.hasEnchants()) s.append(" enchanted ").append(meta.getEnchants().keySet());
		return s.toString();
	}

	private void show(Player p) {
		PlayerInventory inv = p.getInventory();
		print(p.getName() + ":");
		print("  inventory:");
		for (int s = 0; s < inv.getSize(); s++) {
			if (inv.getItem(s) != null) print("    " + s + ": " + describe(inv.getItem(s)));
		}
		print("  held (slot " + inv.getHeldItemSlot() + "): " + describe(inv.getItem(inv.getHeldItemSlot())));
		print("  chestplate: " + describe(inv.getChestplate()));
		Inventory open = p.getOpenWindow();
		if (open == null) {
			print("  window: none");
		} else {
			print("  window: \"" + ChatColor.stripColor(open.getTitle()) + "\" (" + open.getSize() + " slots)");
			for (int s = 0; s < open.getSize(); s++) {
				if (open.getItem(s) != null) print("    " + s + ": " + describe(open.getItem(s)));
			}
		}
		Objective sidebar = p.getScoreboard() == null ? null : p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar == null) {
			print("  sidebar: none");
		} else {
			print("  sidebar: " + ChatColor.stripColor(sidebar.getDisplayName()));
			for (Map.Entry<String, Integer> e : sidebar.getScores().entrySet()) {
				print("    " + ChatColor.stripColor(e.getKey()) + ": " + e.getValue());
			}
		}
		print("  xp: " + p.getTotalExperience() + " (level " + p.getLevel() + ")");
		print("  flight: " + (p.getAllowFlight() ? "allowed" : "not allowed"));
		List<String> effects = new ArrayList<String>();
		for (PotionEffect e : p.getActivePotionEffects()) {
			effects.add(e.getType().getName() + " " + e.getAmplifier() + " for " + e.getDuration() + " ticks");
		}
		print("  effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
		Location l = p.getLocation();
		print("  location: " + l.getX() + ", " + l.getY() + ", " + l.getZ() + " yaw " + l.getYaw() + " pitch " + l.getPitch());
	}
}
