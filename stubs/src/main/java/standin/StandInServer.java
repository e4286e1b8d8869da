// Stand-in for a Minecraft server hosting Bukkit plug-ins, which no registry here serves: it loads
// plug-in jars as a server does and takes players' joins, items and commands from its console.
// There is no world and no game.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	/** Each command name and alias in lower case, with the command and the plug-in that owns it. */
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<Command, JavaPlugin> owners = new HashMap<Command, JavaPlugin>();
	private final Map<String, OnlinePlayer> online = new LinkedHashMap<String, OnlinePlayer>();
	/** The console, an op that is no player; what it receives is printed as [CONSOLE] message. */
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println("[CONSOLE] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** Prints to out what players receive and what plug-ins log. */
	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
		// Game recipes as a server hands them to plug-ins: a shaped one has a letter per filled slot.
		recipes.add(shaped(new ItemStack(Material.IRON_SWORD), new String[] {"a", "b", "c"}, Material.IRON_INGOT, Material.IRON_INGOT, Material.STICK));
		// One as a plug-in adds it, a letter per ingredient.
		recipes.add(new ShapedRecipe(new ItemStack(Material.DIAMOND_PICKAXE)).shape("ddd", " s ", " s ").setIngredient('d', Material.DIAMOND).setIngredient('s', Material.STICK));
		recipes.add(shaped(new ItemStack(Material.STICK, 4), new String[] {"a", "b"}, Material.WOOD, Material.WOOD));
		recipes.add(new ShapelessRecipe(new ItemStack(Material.FLINT_AND_STEEL)).addIngredient(Material.IRON_INGOT).addIngredient(Material.FLINT));
		recipes.add(new ShapelessRecipe(new ItemStack(Material.BOOK)).addIngredient(Material.PAPER).addIngredient(Material.PAPER).addIngredient(Material.PAPER).addIngredient(Material.LEATHER));
	}

	/** The slots' letters run a, b, c... in the order the shape names them. */
	private static ShapedRecipe shaped(ItemStack result, String[] shape, Material... slots) {
		ShapedRecipe recipe = new ShapedRecipe(result).shape(shape);
		char key = 'a';
		for (Material slot : slots) recipe.setIngredient(key++, slot);
		return recipe;
	}

	/** java -jar server.jar PLUGIN.jar ...: loads the jars, then reads console lines until stop. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		for (String path : args) {
			try {
				server.load(new File(path));
			} catch (Exception e) {
				server.out.println("[SEVERE] Could not load " + path + ": " + e);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) server.line(line);
		server.stop();
	}

	/** Loads a plug-in jar or classes folder from its plugin.yml, with a class loader of its own, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		plugin.init(this, name, new File("plugins", name), logger);
		Map<String, Map<String, List<String>>> declared = (Map<String, Map<String, List<String>>>) description.get("commands");
		for (Map.Entry<String, Map<String, List<String>>> entry : declared.entrySet()) {
			Command command = new Command(entry.getKey());
			owners.put(command, plugin);
			commands.put(entry.getKey().toLowerCase(), command);
			for (String alias : entry.getValue().get("aliases")) commands.put(alias.toLowerCase(), command);
		}
		plugin.onEnable();
		plugins.add(plugin);
	}

	/** Runs one console line; a failure, the plug-in's or the line's, is printed and the console goes on. */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("join")) {
				boolean op = words.length > 2 && words[2].equals("op");
				OnlinePlayer player = new OnlinePlayer(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length));
				online.put(player.getName(), player);
				PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game.");
				pluginManager.callEvent(event);
				if (event.getJoinMessage() != null) out.println(event.getJoinMessage());
			} else if (words[0].equals("quit")) {
				OnlinePlayer player = player(words[1]);
				PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game.");
				pluginManager.callEvent(event);
				if (event.getQuitMessage() != null) out.println(event.getQuitMessage());
				online.remove(player.getName());
			} else if (words[0].equals("hand")) {
				Material type = Material.valueOf(words[2].toUpperCase());
				player(words[1]).setItemInHand(new ItemStack(type, words.length > 3 ? Integer.parseInt(words[3]) : 1, words.length > 4 ? Short.parseShort(words[4]) : 0));
			} else if (words[0].equals("inv")) {
				OnlinePlayer player = player(words[1]);
				out.println(player.getName() + " hand: " + player.getItemInHand());
				for (ItemStack stack : player.getInventory().getContents()) out.println(player.getName() + " inventory: " + stack);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].startsWith("/")) {
				command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (!words[0].isEmpty()) {
				out.println("Unknown console line: " + line);
			}
		} catch (Exception e) {
			out.println("[SEVERE] Could not run '" + line + "'");
			e.printStackTrace(out);
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			owners.get(command).onCommand(sender, command, label, args);
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			out.println("[SEVERE] Unhandled exception executing command '" + label + "' in plugin " + owners.get(command).getName());
			e.printStackTrace(out);
		}
	}

	private OnlinePlayer player(String name) {
		OnlinePlayer player = online.get(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	/** Disables each plug-in. */
	public void stop() {
		for (JavaPlugin plugin : plugins) plugin.onDisable();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public List<Recipe> getRecipesFor(ItemStack result) {
		List<Recipe> found = new ArrayList<Recipe>();
		for (Recipe recipe : recipes) {
			if (recipe.getResult().getType() == result.getType() && recipe.getResult().getDurability() == result.getDurability()) found.add(recipe);
		}
		return found;
	}

	@Override
	public Player[] getOnlinePlayers() {
		return online.values().toArray(new Player[0]);
	}

	/** A player at the console: what it receives is printed as [NAME] message. */
	private class OnlinePlayer implements Player {
		private final String name;
		private final boolean op;
		private final Set<String> permissions = new HashSet<String>();
		private final PlayerInventory inventory = new PlayerInventory();
		private ItemStack hand;

		OnlinePlayer(String name, boolean op, List<String> permissions) {
			this.name = name;
			this.op = op;
			for (String permission : permissions) this.permissions.add(permission.toLowerCase());
			setItemInHand(null);
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		/** Only the permissions given at join, in any case. */
		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission.toLowerCase());
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public ItemStack getItemInHand() {
			return hand;
		}

		@Override
		public void setItemInHand(ItemStack item) {
			hand = item != null ? item : new ItemStack(Material.AIR, 0);
		}

		@Override
		public PlayerInventory getInventory() {
			return inventory;
		}
	}
}
