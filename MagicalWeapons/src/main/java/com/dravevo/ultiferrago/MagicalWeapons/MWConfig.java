/*
 * Loads the plugin config once into two static maps keyed by config path, then answers lookups
 * from those maps. enable() tells the config to copy its defaults and saves the file, then caches
 * a fixed set of boolean and int keys. getInt and getBoolean read only these caches, so later
 * edits to the config are not seen until enable() runs again. Lookups made before enable(), or for
 * keys that were never cached, return 0 or false.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import java.util.HashMap;

/** Takes care of config loading/retrieving. */
public class MWConfig {
	
	/**
	 * Booleans and ints are held in separate maps, so a key cached in one map is never found
	 * through the other map's getter.
	 */
	private static HashMap<String, Integer> ints = new HashMap<String, Integer>();
	private static HashMap<String, Boolean> booleans = new HashMap<String, Boolean>();

	static void enable() {
		// Copying defaults before saving makes keys that are missing from the file take their
		// default values, and the saved file then contains them.
		MagicalWeapons.instance.getConfig().options().copyDefaults(true);
		MagicalWeapons.instance.saveConfig();

		// Bukkit's getBoolean gives false for a path that has neither a value nor a default, so a
		// missing switch reads as disabled.
		booleans.put("enable-hammer", MagicalWeapons.instance.getConfig().getBoolean("enable-hammer"));
		booleans.put("enable-lightningball", MagicalWeapons.instance.getConfig().getBoolean("enable-lightningball"));
		booleans.put("enable-endercloak", MagicalWeapons.instance.getConfig().getBoolean("enable-endercloak"));
		booleans.put("enable-blink", MagicalWeapons.instance.getConfig().getBoolean("enable-blink"));
		booleans.put("enable-tntsword", MagicalWeapons.instance.getConfig().getBoolean("enable-tntsword"));
		booleans.put("enable-jetpack", MagicalWeapons.instance.getConfig().getBoolean("enable-jetpack"));
		booleans.put("enable-sniperrifle", MagicalWeapons.instance.getConfig().getBoolean("enable-sniperrifle"));
		booleans.put("enable-rocketlauncher", MagicalWeapons.instance.getConfig().getBoolean("enable-rocketlauncher"));
		booleans.put("enable-flamethrower", MagicalWeapons.instance.getConfig().getBoolean("enable-flamethrower"));
		booleans.put("enable-grenades", MagicalWeapons.instance.getConfig().getBoolean("enable-grenades"));
		booleans.put("enable-spellbook", MagicalWeapons.instance.getConfig().getBoolean("enable-spellbook"));
		booleans.put("use-scoreboards", MagicalWeapons.instance.getConfig().getBoolean("use-scoreboards"));

		// Callers must use these keys exactly as spelled here. A key that is not listed is never
		// cached, and getInt returns 0 for it.
		ints.put("hammer-id"						, MagicalWeapons.instance.getConfig().getInt("hammer-id"));
		ints.put("hammer-damage"					, MagicalWeapons.instance.getConfig().getInt("hammer-damage"));
		ints.put("hammer-charge-cost"				, MagicalWeapons.instance.getConfig().getInt("hammer-charge-cost"));
		ints.put("lightningball-manacost"			, MagicalWeapons.instance.getConfig().getInt("lightningball-manacost"));
		ints.put("endercloak-spawnendermen-cooldown", MagicalWeapons.instance.getConfig().getInt("endercloak-spawnendermen-cooldown"));
		ints.put("blink-manacost"					, MagicalWeapons.instance.getConfig().getInt("blink-manacost"));
		ints.put("blink-range"						, MagicalWeapons.instance.getConfig().getInt("blink-range"));
		ints.put("jetpack-fuel-id"					, MagicalWeapons.instance.getConfig().getInt("jetpack-fuel-id"));
		ints.put("jetpack-fuel-ticks"				, MagicalWeapons.instance.getConfig().getInt("jetpack-fuel-ticks"));
		ints.put("sniperrifle-id"					, MagicalWeapons.instance.getConfig().getInt("sniperrifle-id"));
		ints.put("sniperrifle-ammo-id"				, MagicalWeapons.instance.getConfig().getInt("sniperrifle-ammo-id"));
		ints.put("sniperrifle-damage"				, MagicalWeapons.instance.getConfig().getInt("sniperrifle-damage"));
		ints.put("sniperrifle-reload-pertick"		, MagicalWeapons.instance.getConfig().getInt("sniperrifle-reload-pertick"));
		ints.put("rocketlauncher-id"				, MagicalWeapons.instance.getConfig().getInt("rocketlauncher-id"));
		ints.put("rocketlauncher-ammo-id"			, MagicalWeapons.instance.getConfig().getInt("rocketlauncher-ammo-id"));
		ints.put("rocketlauncher-reload-pertick"	, MagicalWeapons.instance.getConfig().getInt("rocketlauncher-reload-pertick"));
		ints.put("flamethrower-id"					, MagicalWeapons.instance.getConfig().getInt("flamethrower-id"));
		ints.put("flamethrower-ammo-id"				, MagicalWeapons.instance.getConfig().getInt("flamethrower-ammo-id"));
		ints.put("grenades-id"						, MagicalWeapons.instance.getConfig().getInt("grenades-id"));
		ints.put("flashgrenades-effect-ticks" 		, MagicalWeapons.instance.getConfig().getInt("flashgrenades-effect-ticks"));
		ints.put("mana-max"							, MagicalWeapons.instance.getConfig().getInt("mana-max"));
		ints.put("mana-regenticks"					, MagicalWeapons.instance.getConfig().getInt("mana-regenticks"));

	}

	/**
	 * The containsKey check runs first so a missing key returns 0 instead of unboxing a null. For
	 * example, getInt("enable-hammer") returns 0 because that key is stored only among the
	 * booleans.
	 */
	public static int getInt(String path) {
		if (ints.containsKey(path)) return ints.get(path);
		return 0;
	}

	/**
	 * Like getInt, this returns a default for any path that was not cached. For example,
	 * getBoolean("mana-max") returns false, since that key is stored only among the ints.
	 */
	public static boolean getBoolean(String path) {
		if (booleans.containsKey(path)) return booleans.get(path);
		return false;
	}
}
