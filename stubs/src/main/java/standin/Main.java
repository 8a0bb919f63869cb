// Part of the stand-in host: starts a server with one flat world in the working directory, loads each
// plug-in jar named on the command line (plus the Vault stand-in with --vault), enables them, then runs one
// console line at a time from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;

public class Main {
	public static void main(String[] args) throws Exception {
		long seed = 12345;
		boolean vault = false;
		Server server = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--vault")) vault = true;
			else if (args[i].equals("--seed")) seed = Long.parseLong(args[++i]);
		}
		server = new Server(new File("."), System.out, seed);
		if (vault) loadVault(server);
		for (String arg : args) {
			if (arg.endsWith(".jar")) {
				URL jar = new File(arg).toURI().toURL();
				server.loadPlugin(new URLClassLoader(new URL[] { jar }, Main.class.getClassLoader()));
			}
		}
		server.enablePlugins();
		server.print("[Server] Ready. Type a line (see README), or stop.");
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			server.print("> " + line);
			if (!console.run(line)) return;
		}
		console.run("stop");
	}

	/** Loads the Vault stand-in under the name "Vault". */
	public static Vault loadVault(Server server) {
		Vault vault = new Vault();
		Map<String, Object> description = new LinkedHashMap<String, Object>();
		description.put("name", "Vault");
		server.addPlugin(vault, description, Main.class.getClassLoader());
		return vault;
	}
}
