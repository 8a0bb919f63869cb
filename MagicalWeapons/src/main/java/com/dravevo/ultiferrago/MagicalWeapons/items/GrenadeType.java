/*
 * The three grenade kinds, used as keys for names, lore and permissions.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

public enum GrenadeType {
	FRAG,
	INCENDIARY,
	FLASH;
}
