/*
 * Spells the spell book can cast, each with its own config toggle.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

public enum Spell {
	LIGHTNING_BALL, BLINK
}
