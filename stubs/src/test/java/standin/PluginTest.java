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
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load(new File("classes"));
	}

	/** Feeds console lines to the server and returns what it printed meanwhile. */
	protected String run(String... lines) {
		out.reset();
		for (String line : lines) server.line(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/** A file of the plug-in's data folder, or "" while it doesn't exist. */
	protected static String data(String path) throws IOException {
		File file = new File("plugins", path);
		return file.exists() ? Files.readString(file.toPath()) : "";
	}
}
