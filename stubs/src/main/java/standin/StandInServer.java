/*
 * Runs one plug-in against a scripted world. load reads plugin.yml, enables the main class and
 * collects the commands offered through the COMMANDS lifecycle event. After that, each console
 * line edits players and blocks, fires a click event or dispatches a command.
 */
package standin;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.plugin.configuration.PluginMeta;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Barrel;
import org.bukkit.block.BlastFurnace;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Chest;
import org.bukkit.block.Container;
import org.bukkit.block.Crafter;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.block.Furnace;
import org.bukkit.block.Hopper;
import org.bukkit.block.ShulkerBox;
import org.bukkit.block.Smoker;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Paper server: loads one plug-in jar, enables it, and plays a world of players
 * and blocks driven by console lines (see the README). Output goes to stdout, a line each.
 */
public final class StandInServer implements Server, PluginManager {

  private static final Map<Material, Class<? extends BlockState>> STATES = Map.ofEntries(
      Map.entry(Material.CHEST, Chest.class), Map.entry(Material.TRAPPED_CHEST, Chest.class),
      Map.entry(Material.BARREL, Barrel.class), Map.entry(Material.SHULKER_BOX, ShulkerBox.class),
      Map.entry(Material.FURNACE, Furnace.class), Map.entry(Material.SMOKER, Smoker.class),
      Map.entry(Material.BLAST_FURNACE, BlastFurnace.class),
      Map.entry(Material.BREWING_STAND, BrewingStand.class), Map.entry(Material.HOPPER, Hopper.class),
      Map.entry(Material.DROPPER, Dropper.class), Map.entry(Material.DISPENSER, Dispenser.class),
      Map.entry(Material.CRAFTER, Crafter.class));

  private final Path workDir;
  private final PrintStream out;
  private final Map<String, String> permissionDefaults = new HashMap<>();
  private final Map<String, BasicCommand> commands = new LinkedHashMap<>();
  private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
  private final Map<String, StandInPlayer> players = new HashMap<>();
  private final Map<String, Block> blocks = new HashMap<>();
  private final CommandSender console = new CommandSender() {
    @Override
    public boolean hasPermission(String name) {
      return true;
    }

    @Override
    public String getName() {
      return "CONSOLE";
    }

    @Override
    public void sendMessage(Component message) {
      print("[console] " + plain(message));
    }
  };
  private JavaPlugin plugin;

  /** A server whose working folder is workDir, printing to out. */
  public StandInServer(Path workDir, PrintStream out) {
    this.workDir = workDir;
    this.out = out;
  }

  /** Starts the server with the plug-in jar given, then runs the console lines of stdin. */
  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(Path.of(""), System.out);
    server.load(Path.of(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; server.plugin != null && (line = in.readLine()) != null; ) {
      server.run(line);
    }
    server.stop();
  }

  /** Loads the plug-in from a jar (or classes folder), enables it and collects its commands. */
  public JavaPlugin load(Path jar) throws Exception {
    URLClassLoader loader =
        new URLClassLoader(new URL[] {jar.toUri().toURL()}, getClass().getClassLoader());
    Map<String, Object> descriptor;
    try (InputStream in = loader.findResource("plugin.yml").openStream()) {
      descriptor = new Yaml().load(in);
    }
    String name = descriptor.get("name").toString();
    String version = descriptor.get("version").toString();
    Map<?, ?> permissions = (Map<?, ?>) descriptor.getOrDefault("permissions", Map.of());
    permissions.forEach((node, value) ->
        permissionDefaults.put(node.toString(), String.valueOf(((Map<?, ?>) value).get("default"))));
    record Meta(String getName, String getVersion) implements PluginMeta {
    }

    plugin = (JavaPlugin) loader.loadClass(descriptor.get("main").toString())
        .getDeclaredConstructor().newInstance();
    plugin.init(this, new Meta(name, version), workDir.resolve("plugins").resolve(name).toFile(),
        LoggerFactory.getLogger(name));
    plugin.onEnable();
    plugin.fire(LifecycleEvents.COMMANDS, () -> (label, description, command) ->
        commands.put(label, command));
    return plugin;
  }

  /** Disables the plug-in, once. */
  public void stop() {
    if (plugin != null) {
      plugin.onDisable();
      plugin = null;
    }
  }

  @Override
  public PluginManager getPluginManager() {
    return this;
  }

  @Override
  public void registerEvents(Listener listener, Plugin owner) {
    // Only public @EventHandler methods are found, and callEvent runs them in registration order;
    // Paper also takes non-public ones and orders them by priority.
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class)) {
        handlers.add(Map.entry(listener, method));
      }
    }
  }

  /** Sends the event to each handler that takes its kind. */
  public void callEvent(Event event) throws Exception {
    // A handler's exception ends the loop and reaches run, which prints it; Paper logs it and goes
    // on to the next handler.
    for (Map.Entry<Listener, Method> handler : handlers) {
      if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
        handler.getValue().invoke(handler.getKey(), event);
      }
    }
  }

  /** The player of that name, who has joined. */
  public Player player(String name) {
    return joined(name);
  }

  private StandInPlayer joined(String name) {
    return Objects.requireNonNull(players.get(name), "no player " + name);
  }

  /** The block placed at x y z. */
  public Block block(String x, String y, String z) {
    Block block = blocks.get(x + " " + y + " " + z);
    return Objects.requireNonNull(block, "no block at " + x + " " + y + " " + z);
  }

  /** Runs one console line; a malformed one prints one error line. */
  public void run(String line) {
    String[] w = line.trim().split("\\s+");
    try {
      switch (w[0]) {
        case "" -> { }
        case "join" -> players.put(w[1], new StandInPlayer(w[1]));
        case "perm" -> joined(w[1]).permissions.put(w[2], bool(w[3]));
        case "gamemode" -> joined(w[1]).gameMode = GameMode.valueOf(w[2]);
        case "sneak" -> joined(w[1]).sneaking = bool(w[2]);
        case "give" -> add(player(w[1]).getInventory(), w, 2);
        case "place" -> place(w);
        case "put" -> add(inventory(w), w, 4);
        case "click" -> {
          var event = new PlayerInteractEvent(player(w[1]), Action.RIGHT_CLICK_BLOCK,
              block(w[2], w[3], w[4]), EquipmentSlot.HAND);
          callEvent(event);
          print("event cancelled: " + event.isCancelled());
        }
        case "inv" -> {
          ItemStack[] items = (w.length == 2 ? player(w[1]).getInventory() : inventory(w))
              .getStorageContents();
          for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
              print("slot " + i + ": " + items[i]);
            }
          }
        }
        case "wait" -> Thread.sleep(Long.parseLong(w[1]));
        case "as" -> dispatch(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
        case "stop" -> stop();
        default -> dispatch(console, w);
      }
    } catch (Exception e) {
      print("error in '" + line.trim() + "': " + e);
    }
  }

  private void dispatch(CommandSender sender, String[] words) {
    BasicCommand command = commands.get(words[0].replaceFirst("^/", ""));
    if (command == null) {
      sender.sendMessage(Component.text("Unknown command"));
      return;
    }
    command.execute(() -> sender, Arrays.copyOfRange(words, 1, words.length));
  }

  private void place(String[] w) {
    Material type = Material.valueOf(w[4]);
    // Every placed block gets 27 slots, though in Paper a hopper has 5 and a furnace 3.
    Inventory inventory = new Inventory(27);
    BlockState state = (BlockState) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {STATES.getOrDefault(type, BlockState.class)},
        (proxy, method, args) -> switch (method.getName()) {
          case "getInventory" -> inventory;
          case "hashCode" -> System.identityHashCode(proxy);
          case "equals" -> proxy == args[0];
          default -> type.name();
        });
    // getState returns this one object on every call, whereas Paper builds a fresh snapshot each
    // time.
    blocks.put(w[1] + " " + w[2] + " " + w[3], () -> state);
  }

  private Inventory inventory(String[] w) {
    if (block(w[1], w[2], w[3]).getState() instanceof Container container) {
      return container.getInventory();
    }
    throw new IllegalArgumentException("not a container");
  }

  /** Puts a new stack from words MATERIAL AMOUNT [LABEL] in the first empty slot. */
  private static void add(Inventory inventory, String[] w, int at) {
    ItemStack item = new ItemStack(Material.valueOf(w[at]), Integer.parseInt(w[at + 1]),
        w.length > at + 2 ? w[at + 2] : null);
    List<ItemStack> slots = Arrays.asList(inventory.getStorageContents());
    int free = slots.indexOf(null);
    if (free < 0) {
      throw new IllegalStateException("inventory full");
    }
    inventory.setItem(free, item);
  }

  private static boolean bool(String word) {
    if (!word.equals("true") && !word.equals("false")) {
      throw new IllegalArgumentException("expected true or false: " + word);
    }
    return word.equals("true");
  }

  private static String plain(Component component) {
    return PlainTextComponentSerializer.plainText().serialize(component);
  }

  private void print(String line) {
    out.println(line);
    out.flush();
  }

  /** A survival player who joins not sneaking, with an empty inventory. */
  private final class StandInPlayer implements Player {

    private final String name;
    private final UUID id = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<String, Boolean> permissions = new HashMap<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;

    private StandInPlayer(String name) {
      this.name = name;
    }

    @Override
    public boolean hasPermission(String node) {
      // Only a plugin.yml default of true grants a node here; Paper also grants "not op" nodes to
      // non-operators and "op" nodes to operators.
      return permissions.getOrDefault(node, "true".equals(permissionDefaults.get(node)));
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public UUID getUniqueId() {
      return id;
    }

    @Override
    public GameMode getGameMode() {
      return gameMode;
    }

    @Override
    public PlayerInventory getInventory() {
      return inventory;
    }

    @Override
    public boolean isSneaking() {
      return sneaking;
    }

    /**
     * Does nothing here; in Paper it resends the inventory to the player's client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public Location getLocation() {
      // Always the same point, while Paper gives the player's real position.
      return new Location(0, 64, 0);
    }

    /**
     * Prints the sound as a line instead of sending it to a client.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
      print("[" + name + " sound] " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public void sendMessage(Component message) {
      print("[" + name + "] " + plain(message));
    }

    @Override
    public void sendActionBar(Component message) {
      print("[" + name + " action bar] " + plain(message));
    }
  }
}
