package com.dravevo.ultiferrago.SlimeChunkFinder.Utils;

/**
 * Each constant pairs a permission node with a help-text description.
 */
public enum Permissions {

	/**
	 * Ability to use the finder item.
	 */
	USE_FINDER("scf.use", "Ability to use the finder item."),
	
	/**
	 * Ability to spawn the finder item.
	 */
	SPAWN_FINDER("scf.spawn", "Ability to spawn the finder item."),
	
	/**
	 * Ability to use the GUI to change settings.
	 */
	SETTINGS("scf.settings", "Ability to use the GUI to change settings."),
	
	/**
	 * Ability to use the finder item free of charge.
	 */
	BYPASS("scf.bypass", "Ability to use the finder item free of charge."),
	
	/**
	 * Ability to use the map GUI.
	 */
	MAP("scf.map", "Ability to use the map GUI."),
	
	/**
	 * Ability for users to have access to help menu (/scf or /scf help)
	 */
	HELP("scf.help", "Ability for users to have access to help menu (/scf or /scf help)"),
	
	/**
	 * Ability to view permissions for this plugin.
	 */
	PERMS("scf.perms", "Ability to view permissions for this plugin.");
	
	
	
	/**
	 * Permission.
	 */
	private String perm;
	
	/**
	 * Description of permission.
	 */
	private String description;
	
	
	
	private Permissions(String perm, String description) {
		this.perm = perm;
		this.description = description;
	}
	
	/**
	 * Returns the node, not the constant name. For example USE_FINDER gives "scf.use", so it can
	 * be passed straight to permission checks, while name() still gives "USE_FINDER".
	 */
	@Override
	public String toString() {
		return perm;
	}
	
	public String getDescription() {
		return description;
	}
}
