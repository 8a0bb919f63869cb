package com.dravevo.ultiferrago.MagicalWeapons;

import com.dravevo.ultiferrago.MagicalWeapons.items.EnderCloak;
import com.dravevo.ultiferrago.MagicalWeapons.items.Flamethrower;
import com.dravevo.ultiferrago.MagicalWeapons.items.Grenade;
import com.dravevo.ultiferrago.MagicalWeapons.items.GrenadeType;
import com.dravevo.ultiferrago.MagicalWeapons.items.Hammer;
import com.dravevo.ultiferrago.MagicalWeapons.items.Jetpack;
import com.dravevo.ultiferrago.MagicalWeapons.items.RocketLauncher;
import com.dravevo.ultiferrago.MagicalWeapons.items.SniperRifle;
import com.dravevo.ultiferrago.MagicalWeapons.items.SpellBook;
import com.dravevo.ultiferrago.MagicalWeapons.items.TNTSword;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It publishes the static instance, starts the per-tick tasks and handles /mw
 * for players and the console.
 */
public class MagicalWeapons extends JavaPlugin
{
	/**
	 * Stays null until onEnable runs, so static access before that point gets null.
	 */
	public static MagicalWeapons instance = null;

	@Override
	public void onEnable()
	{
		getLogger().info("Made by PluginAuthor, Updated by PluginMaintainer");

		//sets the static plugin instance
		instance = this;

		this.getServer().getPluginManager().registerEvents(new MWListener(), this); //registers listener
		// Config must be loaded before Scoreboards.areEnabled() below, which reads "use-scoreboards",
		// and before the jetpack task, which reads "jetpack-fuel-ticks".
		MWConfig.enable();
		SpellBook.init();
		RocketLauncher.init();
		Grenade.init();
		Crafting.enable();

		if (Scoreboards.areEnabled())
		{
			// Delay 1 and period 1 mean every player's sidebar refreshes every tick. A player's
			// first call only registers them, so their stats appear from the next tick.
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					for (Player player : getServer().getOnlinePlayers()) {
						Scoreboards.updatePlayer(player);
					}
				}
			}, 1, 1);
		}

		// Always scheduled, whether or not scoreboards are on. Item effects are driven from this
		// single per-tick task.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				EnderCloak.update();
				SpellBook.update();
				Jetpack.update();

				SniperRifle.update();
				RocketLauncher.update();
			}
		}, 1, 1);

		//Ammo Refill timing controllers
		if (Jetpack.isEnabled()) //Jetpack
		{
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					Jetpack.fuelEvent();
				}
			}, 1, MWConfig.getInt("jetpack-fuel-ticks"));
		}
	}

	@Override
	public void onDisable()
	{
		// Cancels every task this plugin scheduled, including the per-tick updates, before flight
		// is reset. Players who were jetpack-flying then lose flight instead of keeping it after
		// the plugin stops.
		getServer().getScheduler().cancelTasks(this);
		//Set players who are flying to non flying mode 
		for(Player player : getServer().getOnlinePlayers()) 
		{
			if(Jetpack.isFlying(player))
			{
				player.setAllowFlight(false);
			}
		}
	}

	//The if else is sorted so first tries to run as player else it does it as the console.
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Other command names return false so Bukkit can handle them. Every /mw call returns true,
		// even after an error message.
		if (cmd.getName().equalsIgnoreCase("mw"))
		{
			// Players get permission-checked branches and may leave out the receiver. The console
			// branch has no permission checks and must name a receiver.
			if (sender instanceof Player) //first check the sender is in fact a player? yes? continue
			{
				final Player player = (Player) sender;
				if (args.length >= 1) //command should have at least an arg for which weapon to summon onto a player.
				{
					// The permission check is part of the branch condition. A player without
					// permission falls through to the later branches and ends at the generic usage
					// message, with no separate denial.
					if (args[0].equalsIgnoreCase("hammer") && Hammer.isCheatableFor(player)) //permission check for this weapon
					{
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							// Returns null when no online player matches the name. Offline players
							// cannot receive items.
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								// addItem returns what did not fit, and that result is ignored
								// here. With a full inventory the item is simply not given, and no
								// message is sent.
								receiver.getInventory().addItem(Hammer.item()); //add the item
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(Hammer.item());
						}
					}
					else if (args[0].equalsIgnoreCase("endercloak") && EnderCloak.isCheatableFor(player))
					{
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								receiver.getInventory().addItem(EnderCloak.item()); //add the item
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(EnderCloak.item());
						}
					}
					else if (args[0].equalsIgnoreCase("jetpack") && Jetpack.isCheatableFor(player))
					{
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								receiver.getInventory().addItem(Jetpack.item()); //add the item
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(Jetpack.item());
						}
					}
					else if (args[0].equalsIgnoreCase("sniperrifle") && SniperRifle.isCheatableFor(player))
					{
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								receiver.getInventory().addItem(SniperRifle.item(100)); //add the item //note, this will be added with a full charge.
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(SniperRifle.item(100));
						}
					}
					else if (args[0].equalsIgnoreCase("rocketlauncher") && RocketLauncher.isCheatableFor(player))
					{
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								receiver.getInventory().addItem(RocketLauncher.item(100)); //add the item //note, this will be added with a full charge.
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(RocketLauncher.item(100));
						}
					}
					else if (args[0].equalsIgnoreCase("flamethrower") && Flamethrower.isCheatableFor(player))
					{
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								receiver.getInventory().addItem(Flamethrower.item()); //add the item
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(Flamethrower.item());
						}
					}
					else if (args[0].equalsIgnoreCase("tntsword") && TNTSword.isCheatableFor(player))
					{
						// Wood is the default. A missing or unrecognised third argument keeps wood
						// without any error.
						Material material = Material.WOOD_SWORD;
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player
							// Only the form that names a receiver can pick the material. "/mw
							// tntsword" with no receiver always gives wood.
							if (args.length >= 3)
							{
								if (args[2].equalsIgnoreCase("stone")) material = Material.STONE_SWORD;
								else if (args[2].equalsIgnoreCase("gold")) material = Material.GOLD_SWORD;
								else if (args[2].equalsIgnoreCase("iron")) material = Material.IRON_SWORD;
								else if (args[2].equalsIgnoreCase("diamond")) material = Material.DIAMOND_SWORD;
							}
							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								receiver.getInventory().addItem(TNTSword.item(material)); //add the item
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(TNTSword.item(material));
						}
					}
					else if (args[0].equalsIgnoreCase("grenade") && Grenade.isCheatableFor(player))
					{
						// Frag is the default. Unrecognised types stay frag, and the type can only
						// be chosen when a receiver is named.
						GrenadeType grenadeType = GrenadeType.FRAG;
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player
							if (args.length >= 3)
							{
								if (args[2].equalsIgnoreCase("flash")) grenadeType = GrenadeType.FLASH;
								else if (args[2].equalsIgnoreCase("incendiary")) grenadeType = GrenadeType.INCENDIARY;
							}
							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								receiver.getInventory().addItem(Grenade.item(grenadeType)); //add the item
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(Grenade.item(grenadeType));
						}
					}
					else if (args[0].equalsIgnoreCase("spellbook") && SpellBook.isCheatableFor(player))
					{
						if (args.length >= 2) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								receiver.getInventory().addItem(SpellBook.item()); //add the item
							}
						}
						else //no receiver given: give to the sender
						{
							player.getInventory().addItem(SpellBook.item());
						}
					}
					else if (args[0].equalsIgnoreCase("mana") && SpellBook.isManaCheatableFor(player))
					{
						// With three args, args[1] is the receiver and args[2] the amount. With
						// two args, args[1] is the amount and the sender receives it.
						// A non-integer amount gives no mana and shows the usage.
						if (args.length >= 3) //here we do not need to add a permission check as only players with permission will get this far
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
							else //player is online? good continue
							{
								try
								{
									SpellBook.giveMana(Integer.parseInt(args[2]), receiver);
								}
								catch (NumberFormatException e)
								{
									player.sendMessage(ChatColor.RED + "Use: /mw mana <player:optional> <ammount>");
								}
							}
						}
						else if (args.length == 2)
						{
							try
							{
								SpellBook.giveMana(Integer.parseInt(args[1]), player);
							}
							catch (NumberFormatException e)
							{
								player.sendMessage(ChatColor.RED + "Use: /mw mana <player:optional> <ammount>");
							}
						}
						else //no amount given: show usage
						{
							player.sendMessage(ChatColor.RED + "Use: /mw mana <player:optional> <ammount>");
						}
					}
					else //if something else was done then let them know how it works.
					{
						player.sendMessage(ChatColor.RED + "Use: /mw [hammer|endercloak|tntsword|sniperrifle|rocketlauncher|flamethrower|spellbook|mana] <player:optional>");
					}
				}
				else //no args: show info and usage
				{
					player.sendMessage(ChatColor.YELLOW + "Magical weapons v2.00\n" +
							ChatColor.WHITE + "Made by PluginAuthor\n" +
							ChatColor.RED + "Use: /mw [hammer|endercloak|tntsword|sniperrifle|rocketlauncher|flamethrower|grenade|spellbook|mana] <player:optional>");
				}
			}
			else //console sender
			{
				// The console has no inventory of its own, so at least a command word and a
				// receiver are required. Fewer args print the info text to the log.
				if (args.length >= 2)
				{
					if (args[0].equalsIgnoreCase("hammer"))
					{
						Player receiver = getServer().getPlayer(args[1]);
						if (receiver == null)
						{
							//player is offline or they don't exist
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(Hammer.item()); //add an item to player
						}
					}
					else if (args[0].equalsIgnoreCase("endercloak"))
					{
						Player receiver = getServer().getPlayer(args[1]);
						if (receiver == null)
						{
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(EnderCloak.item()); //add an item to player
						}
					}
					else if (args[0].equalsIgnoreCase("jetpack"))
					{
						Player receiver = getServer().getPlayer(args[1]);
						if (receiver == null)
						{
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(Jetpack.item()); //add an item to player
						}
					}
					else if (args[0].equalsIgnoreCase("sniperrifle"))
					{
						Player receiver = getServer().getPlayer(args[1]);
						if (receiver == null)
						{
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(SniperRifle.item(100)); //add an item to player
						}
					}
					else if (args[0].equalsIgnoreCase("rocketlauncher"))
					{
						Player receiver = getServer().getPlayer(args[1]);
						if (receiver == null)
						{
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(RocketLauncher.item(100)); //add an item to player
						}
					}
					else if (args[0].equalsIgnoreCase("flamethrower"))
					{
						Player receiver = getServer().getPlayer(args[1]);
						if (receiver == null)
						{
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(Flamethrower.item()); //add an item to player
						}
					}
					else if (args[0].equalsIgnoreCase("tntsword"))
					{
						Material material = Material.WOOD_SWORD;
						Player receiver = getServer().getPlayer(args[1]);
						if (args.length >= 3)
						{
							if (args[2].equalsIgnoreCase("stone")) material = Material.STONE_SWORD;
							else if (args[2].equalsIgnoreCase("gold")) material = Material.GOLD_SWORD;
							else if (args[2].equalsIgnoreCase("iron")) material = Material.IRON_SWORD;
							else if (args[2].equalsIgnoreCase("diamond")) material = Material.DIAMOND_SWORD;
						}
						if (receiver == null)
						{
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(TNTSword.item(material));
						}
					}
					else if (args[0].equalsIgnoreCase("grenade"))
					{
						GrenadeType grenadeType = GrenadeType.FRAG;
						Player receiver = getServer().getPlayer(args[1]);
						if (args.length >= 3)
						{
							if (args[2].equalsIgnoreCase("incendiary")) grenadeType = GrenadeType.INCENDIARY;
							else if (args[2].equalsIgnoreCase("flash")) grenadeType = GrenadeType.FLASH;
						}
						if (receiver == null)
						{
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(Grenade.item(grenadeType));
						}
					}
					else if (args[0].equalsIgnoreCase("spellbook"))
					{
						Player receiver = getServer().getPlayer(args[1]);
						if (receiver == null)
						{
							//player is offline or they don't exist
							getLogger().info("Player not found!");
						}
						else
						{
							receiver.getInventory().addItem(SpellBook.item()); //add an item to player
						}
					}
					else if (args[0].equalsIgnoreCase("mana"))
					{
						// Unlike the player form, the console must give both a receiver and an
						// amount.
						if (args.length >= 3)
						{
							Player receiver = getServer().getPlayer(args[1]); //looks up the named player

							if (receiver == null) //check player is online
							{
								getLogger().info("Player not found!");
							}
							else //player is online? good continue
							{
								try
								{
									SpellBook.giveMana(Integer.parseInt(args[2]), receiver);
								}
								catch (NumberFormatException e)
								{
									getLogger().info("Use: /mw mana <player> <ammount>");
								}
							}
						}
						else //no amount given: show usage
						{
							getLogger().info("Use: /mw mana <player> <ammount>");
						}
					}
					else
					{
						getLogger().info("Use: /mw [hammer|endercloak|tntsword|sniperrifle|rocketlauncher|flamethrower|spellbook|mana] <player>");
					}
				}
				else
				{
					getLogger().info("Magical weapons v2.00\n" +
							"Made by PluginAuthor\n" +
							"Use: /mw [hammer|endercloak|tntsword|sniperrifle|rocketlauncher|flamethrower|grenade|spellbook|mana] <player>");
				}
			}
			return true;
		}
		return false;
	}

/**
 * Shows the text as the title of an empty, zero-slot inventory window instead of a chat line.
 */
public static void messagePlayer(Player player, String message) {
	Inventory inv = Bukkit.createInventory(null, 0, message);
	player.openInventory(inv);
}

}
