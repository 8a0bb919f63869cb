/*
 * Checks the /scf command on a running server. Each test joins its own player and grants it nodes
 * with perm lines. It then asserts on the text run returns, the window the player has open, or the
 * item put in slot 0.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Handlers.RecipeHandler;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.Permissions;

/** /scf and its subcommands, each behind its node, and the map. */
public class CommandTest extends ServerTest {
	/**
	 * The flag is passed as true only in the tests that use Vault's economy, and these checks need
	 * none.
	 */
	@BeforeClass
	public static void start() throws Exception {
		startServer(false);
	}

	/**
	 * Strips colour codes from the open window's title so menus compare by plain text; the player
	 * must have a window open.
	 */
	private static String title(String name) {
		return ChatColor.stripColor(player(name).getOpenWindow().getTitle());
	}

	@Test
	public void withoutTheNodeEachSubcommandIsRefused() throws Exception {
		// Nobody holds no node, so even the empty subcommand, which otherwise shows the help, is
		// refused.
		run("join Nobody");
		for (String sub : new String[] { "", "help", "perms", "settings", "map", "spawn" }) {
			String out = run("Nobody /scf " + sub);
			assertEquals(sub, "[to Nobody] You don't have permission to do that.", out.trim());
		}
		// A refused map or spawn must leave no window open and nothing in slot 0.
		assertNull(player("Nobody").getOpenWindow());
		assertNull(player("Nobody").getInventory().getItem(0));
	}

	@Test
	public void helpAndPermsListWithTheirNodes() throws Exception {
		run("join Reader", "perm Reader scf.help", "perm Reader scf.perms");
		String help = "[to Reader] /scf spawn - a finder item";
		assertTrue(run("Reader /scf").contains(help));
		assertTrue(run("Reader /scf help").contains(help));
		String perms = run("Reader /scf perms");
		// Each Permissions constant must appear as its node, a dash and its description.
		for (Permissions p : Permissions.values()) {
			assertTrue(perms, perms.contains("[to Reader] " + p + " - " + p.getDescription()));
		}
	}

	@Test
	public void settingsMapAndSpawnWorkWithTheirNodes() throws Exception {
		run("join Holder", "perm Holder scf.settings", "perm Holder scf.map", "perm Holder scf.spawn");
		run("Holder /scf settings");
		assertEquals("SlimeChunkFinder Settings", title("Holder"));
		run("Holder /scf map");
		assertEquals("Map Menu", title("Holder"));
		run("Holder /scf spawn");
		assertTrue(RecipeHandler.itemMatch(ConfigModule.getFinderItem(), player("Holder").getInventory().getItem(0)));
	}

	@Test
	public void theConsoleGetsNoMenuOrItemAndUnknownSubcommandsShowTheUsage() throws Exception {
		for (String sub : new String[] { "settings", "map", "spawn" }) {
			assertEquals("Only players can use this command.", run("console scf " + sub).trim());
		}
		assertEquals("/scf [help|perms|settings|map|spawn]", run("console scf nonsense").trim());
	}

	@Test
	public void mapShowsTheChunksAroundThePlayerWithSlimeChunksGreen() throws Exception {
		run("join Mapper op", "Mapper tp -10 64 37", "Mapper /scf map");
		Inventory map = player("Mapper").getOpenWindow();
		// Block -10 lies in chunk -1 because -10 / 16 rounds down, and 37 / 16 rounds down to 2.
		int cx = -1, cz = 2; // chunk of -10,37
		for (int i = 0; i < 45; i++) {
			// The 45 slots form five rows of nine: the column moves x from cx - 4 to cx + 4, and
			// each lower row lowers z from cz + 2 to cz - 2, so slot 0 is chunk -5,4 and slot 22
			// is the player's own chunk.
			int x = cx + i % 9 - 4, z = cz + 2 - i / 9;
			ItemStack button = map.getItem(i);
			boolean slime = SlimeChunkFinder.isSlimeChunk(server.getWorld().getChunkAt(x, z));
			// Durability 5 marks a slime chunk and 14 any other.
			assertEquals("slot " + i, slime ? 5 : 14, button.getDurability());
			String name = ChatColor.stripColor(button.getItemMeta().getDisplayName());
			assertEquals(i == 22 ? "Current Chunk" : "Chunk X: " + x + " Y: " + z, name);
			assertEquals(i == 22 ? Material.STAINED_GLASS_PANE : Material.WOOL, button.getType());
		}
		assertEquals(5, map.getItem(22).getDurability()); // -1,2 is a slime chunk
		// A click on slot 53, past the 45 chunk slots, closes the map.
		run("Mapper click 53");
		assertNull(player("Mapper").getOpenWindow());
	}
}
