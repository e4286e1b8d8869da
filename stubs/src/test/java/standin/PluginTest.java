// Helper for the parts' tests (not a test): the module's plug-in, loaded from target/classes by the
// stand-in server, in a working directory (target/) whose plugins/ folder starts empty.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;

public abstract class PluginTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void emptyDataFolder() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		startServer();
	}

	/** A new server with the plug-in loaded and enabled, as after a restart; no one is online. */
	protected void startServer() throws Exception {
		server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load(new File("classes"));
	}

	/** Feeds console lines to the server and returns what it printed meanwhile. */
	protected String run(String... lines) {
		out.reset();
		for (String line : lines) server.line(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/** A file of the plug-ins' data folders. */
	protected static String data(String path) throws IOException {
		return Files.readString(Path.of("plugins", path));
	}

	protected static void writeData(String path, String text) throws IOException {
		Files.writeString(Path.of("plugins", path), text);
	}
}
