package gs.minecraft.epiccraft;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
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

	protected File configFile() {
		return new File(dir.getRoot(), "plugins/EpicAutoMessager/config.yml");
	}

	/** Writes plugins/EpicAutoMessager/config.yml; the keys it lacks keep their defaults. */
	protected void config(String yaml) throws Exception {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), yaml.getBytes(UTF_8));
	}

	protected String saved() throws Exception {
		return Files.readString(configFile().toPath());
	}

	/**
	 * Feeds the lines to a server started with the argument, and returns what it printed. A line
	 * "config <yaml>" is no console line: once the lines before it are done, the test rewrites
	 * config.yml with it.
	 */
	protected String start(String arg, String... lines) throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"-cp", System.getProperty("java.class.path"), "server.ConsoleServer", arg)
				.directory(dir.getRoot()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
		StringWriter printed = new StringWriter();
		try (Writer in = new OutputStreamWriter(server.getOutputStream(), UTF_8)) {
			for (String line : lines) {
				if (line.startsWith("config ")) {
					in.write("sync\n");
					in.flush();
					for (String l; !(l = out.readLine()).startsWith("Bad line: sync");) {
						printed.write(l + "\n");
					}
					config(line.substring(7));
				} else {
					in.write(line + "\n");
				}
			}
		}
		out.transferTo(printed);
		return printed.toString();
	}

	protected String run(String... lines) throws Exception {
		return start("", lines);
	}

	/** The printed lines that start with the prefix, such as "Alice <- ", without it. */
	protected static List<String> seen(String out, String prefix) {
		List<String> seen = new ArrayList<String>();
		for (String line : out.split("\n")) {
			if (line.startsWith(prefix)) {
				seen.add(line.substring(prefix.length()));
			}
		}
		return seen;
	}
}
