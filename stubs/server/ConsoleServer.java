/*
 * Enables the one plugin whose plugin.yml is on the classpath, unlike a Bukkit server, which loads
 * every plugin jar in its plugins folder; a command reaches that plugin's onCommand by its name or
 * an alias, with no permission or usage checks.
 */
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the Minecraft server that loads the plugin: it loads plugin.yml from the
// classpath, enables the plugin with its data folder plugins/<name>, then reads console lines
// (see README) from standard input until it ends. Started with "barapi", it also installs the
// BarAPI stand-in.
public class ConsoleServer {

	private final JavaPlugin plugin;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Block> signs = new ArrayList<Block>();

	public static void main(String[] args) throws Exception {
		if (Arrays.asList(args).contains("barapi")) {
			Bukkit.getPluginManager().addPlugin("BarAPI", new BarAPI());
		}
		ConsoleServer server = new ConsoleServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Bad line: " + line + " (" + e.getMessage() + ")");
			}
		}
	}

	ConsoleServer() throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(
				ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description);
		description.getCommands().forEach((name, yml) -> {
			Command command = new Command(name);
			commands.put(name, command);
			for (Object alias : (List<?>) yml.getOrDefault("aliases", List.of())) {
				commands.put(alias.toString(), command);
			}
		});
		plugin.onEnable();
	}

	void handle(String line) {
		String[] w = line.split(" +");
		switch (w[0]) {
		case "":
			break;
		case "join":
			Player joined = new Player(w[1], Arrays.asList(w).subList(2, w.length));
			Bukkit.getOnlinePlayers().add(joined);
			Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(joined));
			break;
		case "quit":
			Player left = player(w[1]);
			Bukkit.getOnlinePlayers().remove(left);
			Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(left));
			break;
		case "console":
			command(new CommandSender() {
			}, w);
			break;
		case "sign":
			String[] lines = Arrays.copyOf(line.split(" +", 3)[2].split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			Block block = new Block();
			signs.add(block);
			SignChangeEvent event = new SignChangeEvent(block, player(w[1]), lines);
			Bukkit.getPluginManager().callEvent(event);
			if (block.getState() == null) {
				System.out.println("Sign " + signs.size() + " broke");
			} else {
				// The plugin's lines are written without checking whether the event was cancelled,
				// unlike Bukkit, where a cancelled SignChangeEvent leaves the sign's text
				// unchanged.
				block.setState(new Sign(event.getLines()));
				System.out.println("Sign " + signs.size() + ": " + String.join("|", event.getLines()));
			}
			break;
		case "click":
			Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player(w[1]), Action.RIGHT_CLICK_BLOCK,
					signs.get(Integer.parseInt(w[2]) - 1)));
			break;
		case "spawn":
			Bukkit.getWorlds().get(0).spawn(new Entity(w[1]));
			break;
		case "tick":
			Bukkit.getScheduler().run(Integer.parseInt(w[1]));
			break;
		default:
			if (w.length < 2 || !w[1].startsWith("/")) {
				throw new IllegalArgumentException(line);
			}
			w[1] = w[1].substring(1);
			command(player(w[0]), w);
		}
	}

	private void command(CommandSender sender, String[] w) {
		Command command = commands.get(w[1].toLowerCase());
		if (command == null) {
			System.out.println("Unknown command: " + w[1]);
		} else {
			plugin.onCommand(sender, command, w[1], Arrays.copyOfRange(w, 2, w.length));
		}
	}

	private static Player player(String name) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		throw new IllegalArgumentException(name + " is not online");
	}
}
