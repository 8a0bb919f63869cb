/*
 * Drives the settings screens with console lines, as an opped player would click and chat, and
 * checks that each change reaches config.yml and shows on the rebuilt screen. All tests share the
 * one server that start() makes, so they share its config file and ConfigModule's static values.
 * Each test joins a player of its own name, and tests that toggle or compare read the current
 * value first, since JUnit fixes no order among them. Slot numbers are menu positions: the walk in
 * backAndExitButtonsLeaveEachScreen checks that 3, 4 and 5 of the main screen lead to Finder,
 * Recipe and Cost Settings.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.Console;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;

/** Every settings screen saves its change to config.yml and shows it when rebuilt. */
public class SettingsMenuTest extends ServerTest {
	@BeforeClass
	public static void start() throws Exception {
		startServer(false);
	}

	/**
	 * Reads config.yml again from disk on every call, so assertions see what the plug-in saved
	 * rather than any copy it holds in memory.
	 */
	private static YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(new File(directory, "plugins/SlimeChunkFinder/config.yml"));
	}

	/**
	 * Colour codes are stripped so titles compare as plain text; stripColor removes only
	 * section-sign codes.
	 */
	private static String title(String name) {
		return ChatColor.stripColor(player(name).getOpenWindow().getTitle());
	}

	private static ItemStack slot(String name, int slot) {
		return player(name).getOpenWindow().getItem(slot);
	}

	/**
	 * The text Console.describe gives for the item in that slot of the open window; tests search
	 * it for labels such as "Value: 7".
	 */
	private static String shown(String name, int slot) {
		return Console.describe(slot(name, slot));
	}

	@Test
	public void costPerUsePromptSavesTheValue() throws Exception {
		// Cost Settings is slot 5 of the main screen, and its per-use prompt is slot 2.
		run("join Steve op", "Steve /scf settings", "Steve click 5", "Steve click 2");
		// The prompt must take the answer instead of broadcasting it, so no public chat line with
		// <Steve> may appear.
		assertFalse(run("Steve chat 2.5", "tick").contains("<Steve>"));
		assertTrue(run("Steve show").contains("Value: 2.5"));
		// A delta of 0 works here because 2.5 is exact in binary floating point.
		assertEquals(2.5, config().getDouble("Cost.PerUse"), 0);
	}

	@Test
	public void usesPerItemPromptSavesTheValue() throws Exception {
		run("join Uma op", "Uma /scf settings", "Uma click 5", "Uma click 3", "Uma chat 7", "tick");
		assertTrue(shown("Uma", 3).contains("Value: 7"));
		assertEquals(7, config().getInt("Cost.UsesPerItem"));
	}

	@Test
	public void promptsRejectTextThatIsNoNumber() throws Exception {
		// Saved first because other tests change these values; a rejected answer must leave both
		// as they were.
		double cost = ConfigModule.getUseMoneyCost();
		int uses = ConfigModule.getUsesPerItem();
		// The same integer message is expected from both prompts, though the per-use prompt
		// accepts 2.5 in costPerUsePromptSavesTheValue.
		String error = "[to Nan] Unable to change value, please enter an integer";
		run("join Nan op", "Nan /scf settings", "Nan click 5", "Nan click 2");
		assertTrue(run("Nan chat abc", "tick").contains(error));
		// No reopening: after a rejection Cost Settings is expected to be open again, as the title
		// check at the end confirms.
		run("Nan click 3");
		assertTrue(run("Nan chat abc", "tick").contains(error));
		assertEquals(cost, ConfigModule.getUseMoneyCost(), 0);
		assertEquals(uses, ConfigModule.getUsesPerItem());
		assertEquals("Cost Settings", title("Nan"));
	}

	@Test
	public void disableButtonsSetCostAndUsesToZero() throws Exception {
		// The cost is set to 3 first so the disable buttons have a non-zero value to clear; slots
		// 4 and 5 then disable cost and uses.
		run("join Dee op", "Dee /scf settings", "Dee click 5", "Dee click 2", "Dee chat 3", "tick", "Dee click 4", "Dee click 5");
		assertEquals(0, config().getDouble("Cost.PerUse"), 0);
		assertEquals(0, config().getInt("Cost.UsesPerItem"));
		// Both buttons are expected to show data value 14 once disabled, against the 5 expected of
		// the enabled toggle in customEnableAndGlowTogglesAreSaved.
		assertEquals(14, slot("Dee", 4).getDurability());
		assertEquals(14, slot("Dee", 5).getDurability());
	}

	@Test
	public void anUnansweredPromptTimesOutAfter600Ticks() throws Exception {
		double cost = ConfigModule.getUseMoneyCost();
		run("join Tim op", "Tim /scf settings", "Tim click 5", "Tim click 2");
		// 599 ticks after the prompt bring no private message to Tim and the next one brings the
		// time-out, so the limit is exactly 600 ticks.
		assertFalse(run("tick 599").contains("[to Tim]"));
		assertTrue(run("tick").contains("[to Tim] Value Change Timed Out"));
		// Once the prompt has timed out, chat is public again and the value stays unchanged.
		assertTrue(run("Tim chat 9").contains("<Tim> 9"));
		assertEquals(cost, ConfigModule.getUseMoneyCost(), 0);
	}

	@Test
	public void genericEnableAndMaterialAreSaved() throws Exception {
		// Finder Settings (3), then Generic Settings (2); slot 19 switches the generic item on.
		run("join Gina op", "Gina give SLIME_BALL", "Gina /scf settings", "Gina click 3", "Gina click 2", "Gina click 19");
		assertTrue(config().getBoolean("Finder.Generic.Item.Enabled"));
		assertTrue(shown("Gina", 19).contains("Enabled"));
		// Slot 25 takes the material of the held slime ball, and slot 22 shows the resulting item.
		run("Gina click 25");
		assertEquals("SLIME_BALL", config().getString("Finder.Generic.Item.Material"));
		assertEquals(Material.SLIME_BALL, slot("Gina", 22).getType());
		// A second click switches it off again, so 19 toggles rather than sets.
		run("Gina click 19");
		assertFalse(config().getBoolean("Finder.Generic.Item.Enabled"));
		assertTrue(shown("Gina", 19).contains("Disabled"));
	}

	@Test
	public void customNameByChatIsSaved() throws Exception {
		// Custom Item Settings is 3 then 3; slot 48 prompts for the name.
		run("join Cora op", "Cora /scf settings", "Cora click 3", "Cora click 3", "Cora click 48", "Cora chat &bMy Finder", "tick");
		// Stripping must yield "My Finder", so the name has to be saved with &b turned into a
		// section-sign code, because stripColor leaves an ampersand code in place.
		assertEquals("My Finder", ChatColor.stripColor(config().getString("Finder.Item.Name")));
		assertTrue(shown("Cora", 22).contains("\"My Finder\""));
		// Spawned and right-clicked, the renamed finder still answers its holder privately.
		assertTrue(run("Cora close", "Cora /scf spawn", "Cora right").contains("[to Cora]"));
	}

	@Test
	public void customTypeFromTheHandIsSaved() throws Exception {
		run("join Tia op", "Tia give SLIME_BALL", "Tia /scf settings", "Tia click 3", "Tia click 3", "Tia click 47");
		assertEquals("SLIME_BALL", config().getString("Finder.Item.Material"));
		assertEquals(Material.SLIME_BALL, slot("Tia", 22).getType());
	}

	@Test
	public void customItemFromTheHandIsSaved() throws Exception {
		// Slot 49 copies the whole held item, where slot 47 in customTypeFromTheHandIsSaved copies
		// only its type.
		run("join Hal op", "Hal give DIAMOND 2", "Hal /scf settings", "Hal click 3", "Hal click 3", "Hal click 49");
		assertEquals("DIAMOND", config().getString("Finder.Item.Material"));
		assertEquals(Material.DIAMOND, slot("Hal", 22).getType());
		assertTrue(run("Hal close", "Hal /scf spawn", "Hal hold 1", "Hal right").contains("[to Hal]"));
	}

	@Test
	public void customLoreEditorSavesOnAccept() throws Exception {
		// With n lore lines, slot n prompts for a new line and the line appears in slot 9 + n;
		// with no lore (null counts as 0) the click is on 0 and the line shows in 9.
		List<String> lore = ConfigModule.getCustomItemLore();
		int add = lore == null ? 0 : lore.size();
		run("join Lara op", "Lara /scf settings", "Lara click 3", "Lara click 3", "Lara click 50");
		assertTrue(run("Lara click " + add).contains("[to Lara] Please enter new lore line."));
		run("Lara chat Extra line", "tick");
		assertTrue(shown("Lara", 9 + add).contains("Line: Extra line"));
		// 48 accepts: the list is saved with the new line last, and the editor returns to Custom
		// Item Settings.
		run("Lara click 48");
		List<String> saved = config().getStringList("Finder.Item.Lore");
		assertEquals(add + 1, saved.size());
		assertEquals("Extra line", saved.get(add));
		assertEquals("Custom Item Settings", title("Lara"));
	}

	@Test
	public void customEnableAndGlowTogglesAreSaved() throws Exception {
		// Read first because slot 51 flips whatever glow value was saved before.
		boolean glow = config().getBoolean("Finder.Item.Glow");
		run("join Gwen op", "Gwen /scf settings", "Gwen click 3", "Gwen click 3", "Gwen click 51");
		assertEquals(!glow, config().getBoolean("Finder.Item.Glow"));
		assertTrue(shown("Gwen", 51).contains(glow ? "Disabled" : "Enabled"));
		// Slot 0 toggles the custom item; two clicks bring it back to enabled, shown with data
		// value 5.
		run("Gwen click 0");
		assertFalse(config().getBoolean("Finder.Item.Enabled"));
		assertTrue(shown("Gwen", 0).contains("Disabled"));
		run("Gwen click 0");
		assertTrue(config().getBoolean("Finder.Item.Enabled"));
		assertEquals(5, slot("Gwen", 0).getDurability());
	}

	@Test
	public void successAndFailureMessagesAreSaved() throws Exception {
		// Slots 4 and 5 of Finder Settings prompt for the success and failure messages.
		run("join Mia op", "Mia /scf settings", "Mia click 3", "Mia click 4", "Mia chat &aYes!", "tick", "Mia click 5", "Mia chat No!", "tick");
		// The config keeps the text as typed, colour code included, while the screen shows "Yes!".
		assertEquals("&aYes!", config().getString("Finder.Messages.Success"));
		assertEquals("No!", config().getString("Finder.Messages.Failure"));
		assertTrue(shown("Mia", 4).contains("Current Message: Yes!"));
		assertTrue(shown("Mia", 5).contains("Current Message: No!"));
	}

	@Test
	public void recipeTypeToggleIsSaved() throws Exception {
		// Slot 2 of Recipe Settings flips between Shaped and Shapeless; the saved spelling may
		// differ in case, hence equalsIgnoreCase.
		String before = ConfigModule.getRecipeType();
		run("join Rex op", "Rex /scf settings", "Rex click 4", "Rex click 2");
		String after = before.equals("Shaped") ? "Shapeless" : "Shaped";
		assertTrue(shown("Rex", 2).contains("| " + after + " |"));
		assertTrue(after.equalsIgnoreCase(config().getString("Recipe.Type")));
	}

	@Test
	public void componentNameTypeLoreAndItemAreSaved() throws Exception {
		// Recipe Settings, then Component Settings, then slot 4 opens the editor for item B.
		run("join Cid op", "Cid give DIAMOND", "Cid give EMERALD 2", "Cid /scf settings", "Cid click 4", "Cid click 3", "Cid click 4");
		assertEquals("Item B Config", title("Cid"));
		run("Cid click 48", "Cid chat &dGem", "tick");
		assertEquals("&dGem", config().getString("Recipe.Shape.B.Name"));
		// 47 takes only the held diamond's type and keeps the name set just before, as the
		// description checked below shows.
		run("Cid click 47");
		assertEquals("DIAMOND", config().getString("Recipe.Shape.B.Material"));
		assertTrue(shown("Cid", 22).startsWith("DIAMOND x1 \"Gem\""));
		run("Cid click 50", "Cid click 0", "Cid chat line one", "tick", "Cid click 48");
		assertEquals(Arrays.asList("line one"), config().getStringList("Recipe.Shape.B.Lore"));
		// hold 1 selects the two emeralds, and 49 copies the whole item with its amount; the name
		// goes too, leaving plain "EMERALD x2".
		run("Cid hold 1", "Cid click 49");
		assertEquals("EMERALD", config().getString("Recipe.Shape.B.Material"));
		assertEquals(2, config().getInt("Recipe.Shape.B.Amount"));
		assertEquals("EMERALD x2", shown("Cid", 22));
	}

	@Test
	public void shapeEditorSavesOnAcceptOnly() throws Exception {
		List<String> before = config().getStringList("Recipe.RecipeShape");
		// Recipe Settings (4), then its slot 4 opens the shape editor; 12 edits a cell and 35
		// leaves without saving.
		run("join Sam op", "Sam /scf settings", "Sam click 4", "Sam click 4", "Sam click 12", "Sam click 35");
		assertEquals("Recipe Settings", title("Sam"));
		assertEquals(before, config().getStringList("Recipe.RecipeShape"));
		// This time 17 follows the edits, saving the shape and going back to Recipe Settings.
		run("Sam click 4", "Sam click 13", "Sam click 31", "Sam click 17");
		assertEquals("Recipe Settings", title("Sam"));
		assertEquals(Arrays.asList("ACA", "AAA", "AAA"), config().getStringList("Recipe.RecipeShape"));
	}

	@Test
	public void backAndExitButtonsLeaveEachScreen() throws Exception {
		run("join Bea op", "Bea /scf settings");
		// Each pair is the slot to click and the title expected after it; each click starts from
		// the screen the previous step reached.
		String[][] walk = { { "3", "Finder Settings" }, { "2", "Generic Settings" }, { "53", "Finder Settings" },
				{ "3", "Custom Item Settings" }, { "53", "Finder Settings" }, { "8", "SlimeChunkFinder Settings" }, { "4", "Recipe Settings" },
				{ "3", "Component Settings" }, { "2", "Item A Config" }, { "53", "Component Settings" },
				{ "17", "Recipe Settings" }, { "8", "SlimeChunkFinder Settings" }, { "5", "Cost Settings" },
				{ "8", "SlimeChunkFinder Settings" } };
		for (String[] step : walk) {
			run("Bea click " + step[0]);
			// The slot number is the failure message, so a failure names the step that went wrong.
			assertEquals(step[0], step[1], title("Bea"));
		}
		// 17 on the main screen closes it, leaving no window open.
		run("Bea click 17");
		assertNull(player("Bea").getOpenWindow());
	}
}
