/*
 * Spell book item plus the per-player mana pool that pays for its spells. init must run first to
 * fill the spell titles and lores, which capture the configured mana costs at that moment. update
 * is meant to run repeatedly: it drops dead lightning balls and regenerates mana for online
 * players, while takeMana, giveMana and getMana adjust or read the same static maps. open offers a
 * spell only when the player meets that spell's item condition and permission. castSpell charges
 * mana before launching a lightning ball or running the blink teleport sequence.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

import com.dravevo.ultiferrago.MagicalWeapons.MWConfig;
import com.dravevo.ultiferrago.MagicalWeapons.MagicalWeapons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class SpellBook {
	private static final String NAME = ChatColor.BLUE + "Spell book";
	private static final List<String> LORE = Arrays.asList(ChatColor.GRAY
			+ "Used to cast spells!", ChatColor.GRAY
			+ "Right click - cast a spell");
	/**
	 * Current mana per player. Players are added on first use and dropped by removePlayer.
	 */
	private static final HashMap<Player, Integer> MANA = new HashMap<Player, Integer>();
	/**
	 * Per-player countdown of passes until the next point of mana is regenerated.
	 */
	private static final HashMap<Player, Integer> MANA_REGEN_TICKS = new HashMap<Player, Integer>();
	public static final String TITLE = ChatColor.BLUE + "Spell book";
	private static final HashMap<Spell, String> SPELL_TITLES = new HashMap<Spell, String>();
	private static final HashMap<Spell, List<String>> SPELL_LORES = new HashMap<Spell, List<String>>();

	// Spells
	private static final ArrayList<SmallFireball> LIGHTNING_BALLS = new ArrayList<SmallFireball>();

	/**
	 * Must run before spellItem or isSpellItem, which read these maps. The mana costs are copied
	 * into the lore text here, so later config changes do not show in the lore.
	 */
	public static void init() {
		SPELL_TITLES.put(Spell.LIGHTNING_BALL, ChatColor.YELLOW
				+ "Lightning ball");
		SPELL_LORES.put(Spell.LIGHTNING_BALL, Arrays.asList(ChatColor.BLUE
				+ "Mana cost: " + MWConfig.getInt("lightningball-manacost"),
				ChatColor.GRAY + "Magical sphere that calls down",
				ChatColor.GRAY + "lightning from the sky and", ChatColor.GRAY
						+ "drains mana of everyone nearby!"));

		SPELL_TITLES.put(Spell.BLINK, ChatColor.DARK_PURPLE + "Blink");
		SPELL_LORES.put(Spell.BLINK, Arrays.asList(ChatColor.BLUE
				+ "Mana cost: " + MWConfig.getInt("blink-manacost"),
				ChatColor.GRAY + "Teleports for a short distance!"));
	}

	// Booleans
	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-spellbook");
	}

	public static boolean isEnabledFor(Player p) {
		return isEnabled() && p.hasPermission("mw.use." + "spellbook");
	}

	public static boolean isCraftableFor(Player p) {
		return isEnabled() && p.hasPermission("mw.craft." + "spellbook");
	}

	public static boolean isCheatableFor(Player p) {
		return isEnabled() && p.hasPermission("mw.command." + "spellbook");
	}

	public static boolean isManaCheatableFor(Player p) {
		return isEnabled() && p.hasPermission("mw.command." + "mana");
	}

	public static boolean isSpellEnabled(Spell s) {
		if (s == Spell.LIGHTNING_BALL) {
			return MWConfig.getBoolean("enable-lightningball");
		}
		if (s == Spell.BLINK) {
			return MWConfig.getBoolean("enable-blink");
		}
		return false;
	}

	/**
	 * Checks the book toggle, the spell's own config toggle (isSpellEnabled) and the spell
	 * permission.
	 */
	public static boolean isSpellEnabledFor(Spell s, Player p) {
		// Both spells map to a permission. Any other value fails isSpellEnabled first, so the null
		// permission is never checked.
		String spellPerm = null;
		if (s == Spell.LIGHTNING_BALL) {
			spellPerm = "mw.spell." + "lightningball";
		} else if (s == Spell.BLINK) {
			spellPerm = "mw.spell." + "blink";
		}
		return isEnabled() && isSpellEnabled(s) && p.hasPermission(spellPerm);
	}

	// ItemStacks
	public static ItemStack item() {
		ItemStack i = new ItemStack(Material.ENCHANTED_BOOK);
		ItemMeta im = i.getItemMeta();

		im.setDisplayName(NAME);
		im.setLore(LORE);

		i.setItemMeta(im);
		return i;
	}

	/**
	 * Builds the icon shown in the book inventory. Its display name is what isSpellItem later
	 * matches.
	 */
	private static ItemStack spellItem(Spell spell) {
		if (spell == Spell.LIGHTNING_BALL) {
			ItemStack i = new ItemStack(Material.FIREBALL);
			ItemMeta im = i.getItemMeta();

			im.setDisplayName(SPELL_TITLES.get(spell));
			im.setLore(SPELL_LORES.get(spell));

			i.setItemMeta(im);
			return i;
		}
		if (spell == Spell.BLINK) {
			ItemStack i = new ItemStack(Material.EYE_OF_ENDER);
			ItemMeta im = i.getItemMeta();

			im.setDisplayName(SPELL_TITLES.get(spell));
			im.setLore(SPELL_LORES.get(spell));

			i.setItemMeta(im);
			return i;
		}
		return null;
	}

	// Is
	public static boolean isSpellBook(ItemStack i) {
		if (i == null)
			return false;
		if (i.getItemMeta() == null)
			return false;
		String name = i.getItemMeta().getDisplayName();
		if (name != null) {
			return name.equals(NAME);
		} else
			return false;
	}

	/**
	 * Compares the display name with the spell's title, so it can match only after init has filled
	 * SPELL_TITLES.
	 */
	public static boolean isSpellItem(ItemStack i, Spell spell) {
		if (i == null)
			return false;
		if (i.getItemMeta() == null)
			return false;
		String name = i.getItemMeta().getDisplayName();
		if (name != null) {
			return name.equals(SPELL_TITLES.get(spell));
		} else
			return false;
	}

	// Has
	public static boolean hasSpellBook(Player p) {
		for (ItemStack i : p.getInventory().getContents())
			if (isSpellBook(i))
				return true;
		return false;
	}

	/*
	 * MANA 0 = no mana
	 */
	public static void update() {
		if (!isEnabled())
			return;

		// A lightning ball that hit or despawned is gone from the world and no longer tracked.
		for (Iterator<SmallFireball> it = LIGHTNING_BALLS.iterator(); it.hasNext();)
			if (it.next().isDead())
				it.remove();

		for (Player p : MagicalWeapons.instance.getServer().getOnlinePlayers()) {
			int manaMax = MWConfig.getInt("mana-max");
			int manaMaxRegenTicks = MWConfig.getInt("mana-regenticks");

			// The counter drops by one each pass, and on reaching zero it adds one mana up to
			// mana-max and restarts. With mana-regenticks at 20, a counter set to 20 takes 20
			// passes to reach 0 and the 21st adds the point. A player missing either entry is set
			// to full, including one whose entry came only from takeMana or getMana, since those
			// add no counter.
			if (MANA.containsKey(p) && MANA_REGEN_TICKS.containsKey(p)) {
				int regenTicks = MANA_REGEN_TICKS.get(p);
				if (regenTicks == 0) {
					int mana = MANA.get(p);
					if (mana < manaMax)
						MANA.put(p, mana + 1);
					MANA_REGEN_TICKS.put(p, manaMaxRegenTicks);
				} else
					MANA_REGEN_TICKS.put(p, regenTicks - 1);
			} else {
				MANA.put(p, manaMax);
				MANA_REGEN_TICKS.put(p, manaMaxRegenTicks);
			}
		}
	}

	/**
	 * Adds mana capped at mana-max: 90 plus 20 with a max of 100 gives 100. An untracked player
	 * goes straight to full with a counter of 0.
	 */
	public static void giveMana(int ammount, Player p) {
		if (isEnabled()) {
			int maxMana = MWConfig.getInt("mana-max");
			if (MANA.containsKey(p) && MANA_REGEN_TICKS.containsKey(p)) {
				int mana = MANA.get(p);
				if (mana + ammount < maxMana)
					MANA.put(p, mana + ammount);
				else
					MANA.put(p, maxMana);
			} else {
				MANA.put(p, maxMana);
				MANA_REGEN_TICKS.put(p, 0);
			}
		}
	}

	/**
	 * Deducts the cost and returns true when enough mana is present. Otherwise it returns false
	 * and, if allwaysCharge is set, empties the pool to 0. A player with no entry is treated as
	 * full, so the cost comes off mana-max. While the book is disabled, nothing changes and false
	 * is returned.
	 */
	public static boolean takeMana(int ammount, Player p, boolean allwaysCharge) {
		if (isEnabled()) {
			int maxMana = MWConfig.getInt("mana-max");
			if (!MANA.containsKey(p)) {
				MANA.put(p, maxMana - ammount);
				return true;
			} else {
				int mana = MANA.get(p);
				if (mana >= ammount) {
					MANA.put(p, mana - ammount);
					return true;
				}
				else {
					if(allwaysCharge)
						MANA.put(p, 0);
				}
			}
		}
		return false;
	}

	/**
	 * Forgets a player who left; a player who joins again starts at full.
	 */
	public static void removePlayer(Player p) {
		MANA.remove(p);
		MANA_REGEN_TICKS.remove(p);
	}

	/**
	 * Returns 0 while the book is disabled. An unknown player is recorded at full mana and that
	 * value is returned.
	 */
	public static int getMana(Player p) {
		if (isEnabled()) {
			int maxMana = MWConfig.getInt("mana-max");
			if (MANA.containsKey(p))
				return MANA.get(p);
			else {
				MANA.put(p, maxMana);

				return maxMana;
			}
		} else
			return 0;
	}

	/**
	 * Lightning ball is listed only while Hammer.isOnHotbar(p) holds, and blink only while
	 * EnderCloak.isEquipped(p) holds; each also needs isSpellEnabledFor. With neither, an empty
	 * inventory opens.
	 */
	public static void open(final Player p) {
		if (!isEnabledFor(p))
			return;

		Inventory iv = Bukkit.createInventory(null, 9, SpellBook.TITLE);

		if (Hammer.isOnHotbar(p)) {
			if (SpellBook.isSpellEnabledFor(Spell.LIGHTNING_BALL, p)) {
				iv.addItem(spellItem(Spell.LIGHTNING_BALL));
			}
		}
		if (EnderCloak.isEquipped(p)) {
			if (SpellBook.isSpellEnabledFor(Spell.BLINK, p)) {
				iv.addItem(spellItem(Spell.BLINK));
			}
		}

		p.openInventory(iv);
	}

	public static void castSpell(Spell spell, final Player p) {
		if (spell == Spell.LIGHTNING_BALL) {
			// allwaysCharge is false, so a failed cast leaves mana untouched.
			if (takeMana(MWConfig.getInt("lightningball-manacost"), p, false)) {
				LIGHTNING_BALLS.add(p
						.launchProjectile(SmallFireball.class));
			} else
				MagicalWeapons.messagePlayer(p, "You need more mana!");
		} else if (spell == Spell.BLINK) {
			if (takeMana(MWConfig.getInt("blink-manacost"), p, false)) {
				// The target is fixed before the launch, from the block the player looks at within
				// blink-range.
				final Location destination = p.getTargetBlock((HashSet<Byte>) null,
						MWConfig.getInt("blink-range")).getLocation();
				// Launches the player upward before the delayed teleport task starts.
				p.setVelocity(new Vector(0, 2, 0));
				// Starts after 4 ticks and runs every tick, acting on its first 8 runs and
				// teleporting on the fourth; it is cancelled after those runs.
				final int task = MagicalWeapons.instance
						.getServer()
						.getScheduler()
						.scheduleSyncRepeatingTask(MagicalWeapons.instance,
								new Runnable() {
									int i = 0;

									@Override
									public void run() {
										if (i < 8) {
											Location l = p.getLocation();
											World w = p.getWorld();

											w.playEffect(
													l.clone().add(
															new Vector(1, 0, 0)),
													Effect.SMOKE, 0);
											w.playEffect(
													l.clone().add(
															new Vector(-1, 0, 0)),
													Effect.SMOKE, 0);
											w.playEffect(
													l.clone().add(
															new Vector(0, 0, 1)),
													Effect.SMOKE, 0);
											w.playEffect(
													l.clone().add(
															new Vector(0, 0, -1)),
													Effect.SMOKE, 0);

											if (i == 3) {
												Vector v = new Vector(0, 5, 0);
												// Lands 5 blocks above the target if that block is
												// air, otherwise at the target itself. The
												// destination is shifted at most once, since this
												// branch runs only when i is 3.
												if (destination.clone().add(v)
														.getBlock().getType() == Material.AIR)
													destination.add(v);
												p.teleport(destination);
												p.setVelocity(new Vector(0, -2,
														0));
											}

											i++;
										}
									}
								}, 4, 1);
				// Twelve ticks leaves room for runs at ticks 4 through 11. A run in the same tick
				// as the cancel still does nothing, because i has reached 8.
				MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance,
						new Runnable() {
							public void run() {
								MagicalWeapons.instance.getServer().getScheduler().cancelTask(task);
							}
						}, 12);
			} else
				MagicalWeapons.messagePlayer(p, "You need more mana!");
		}
	}

	// Spell's
	public static boolean isLightningBall(SmallFireball fb) {
		// Lets projectile handling recognize lightning balls. Entries leave the list once update
		// sees them dead.
		return LIGHTNING_BALLS.contains(fb);
	}
}
