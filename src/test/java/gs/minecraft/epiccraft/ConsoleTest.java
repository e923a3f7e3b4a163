package gs.minecraft.epiccraft;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs the console server with the plugin, as the README starts it, in a folder of its own. */
public abstract class ConsoleTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Writes plugins/EpicAutoMessager/config.yml; the keys it lacks keep their defaults. */
	protected void config(String yaml) throws Exception {
		File f = new File(dir.getRoot(), "plugins/EpicAutoMessager/config.yml");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), yaml.getBytes(UTF_8));
	}

	/** Feeds the lines to a server started with the argument, and returns what it printed. */
	protected String start(String arg, String... lines) throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"-cp", System.getProperty("java.class.path"), "server.ConsoleServer", arg)
				.directory(dir.getRoot()).redirectErrorStream(true).start();
		try (Writer in = new OutputStreamWriter(server.getOutputStream(), UTF_8)) {
			in.write(String.join("\n", lines) + "\n");
		}
		return new String(server.getInputStream().readAllBytes(), UTF_8);
	}

	protected String run(String... lines) throws Exception {
		return start("", lines);
	}

	/** What the player saw and heard, each line without the leading name. */
	protected static List<String> seen(String out, String player) {
		List<String> seen = new ArrayList<String>();
		for (String line : out.split("\n")) {
			if (line.startsWith(player + " ")) {
				seen.add(line.substring(player.length() + 1));
			}
		}
		return seen;
	}
}
