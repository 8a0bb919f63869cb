package com.dravevo.ultiferrago.MagicalWeapons;

/** Denotes player action. */
enum MWAction {
	/** Right click air. */
	RIGHT_CLICK_AIR,
	/** Left click air. */
	LEFT_CLICK_AIR,
	/** Shift + right click air. */
	SHIFT_RIGHT_CLICK_AIR,
	/** Shift + left click air. */
	SHIFT_LEFT_CLICK_AIR,
	/** Right click block. */
	RIGHT_CLICK_BLOCK,
	/** Left click block. */
	LEFT_CLICK_BLOCK,
	/** Shift + right click block. */
	SHIFT_RIGHT_CLICK_BLOCK,
	/** Shift + left click block. */
	SHIFT_LEFT_CLICK_BLOCK
}
