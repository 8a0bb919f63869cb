// Stand-in for the metrics client: its server can't be reached, so nothing is collected or sent.
package com.dravevo.ultiferrago.SlimeChunkFinder.Utils;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	private final Plugin plugin;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		plugin.getLogger().info("Metrics started (stand-in: nothing is sent).");
		return true;
	}
}
