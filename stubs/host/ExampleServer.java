// Stand-in for Forge's loader and the game's server: loads the mod as Forge does, makes a small
// overworld with one op player, and turns console lines into commands, player actions and ticks.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.core.config.Configurator;

public class ExampleServer {
    /** Blocks (each with its block item) and items: the id, then its tags. */
    private static final String[] BLOCKS = {"stone minecraft:base_stone_overworld", "dirt minecraft:dirt",
            "sand minecraft:sand", "gold_block forge:storage_blocks", "iron_block forge:storage_blocks",
            "oak_log minecraft:logs", "chest", "furnace"};
    private static final String[] ITEMS = {"stick forge:rods/wooden", "diamond forge:gems", "iron_ingot forge:ingots",
            "iron_sword minecraft:swords", "diamond_sword minecraft:swords", "fishing_rod", "iron_helmet"};
    private static final String[] TABS = {"building_blocks stone dirt sand gold_block iron_block oak_log chest furnace",
            "ingredients stick diamond iron_ingot", "combat iron_sword diamond_sword iron_helmet fishing_rod"};

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server, 0, 16);
    public final Player player = new Player(level, 0.5, 4, 0.5);
    /** The player's permission level: an op's. */
    public int permissionLevel = 4;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final StringBuilder out = new StringBuilder();

    public static void main(String[] args) throws Exception {
        ExampleServer example = new ExampleServer();
        System.out.print("Server started. Type a command (/ubr, /tagitem, /tagall) or an action word; see README.\n");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) System.out.print(example.run(line));
    }

    public ExampleServer() throws Exception {
        Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO);
        if (!BuiltInRegistries.f_279662_.iterator().hasNext()) register();
        makeOverworld();
        loadMod();
    }

    private static void register() {
        for (String line : BLOCKS) {
            String[] w = line.split(" ");
            String[] tags = List.of(w).subList(1, w.length).toArray(String[]::new);
            Block block = new Block(tags);
            ForgeRegistries.BLOCKS.register("minecraft:" + w[0], block);
            ForgeRegistries.ITEMS.register("minecraft:" + w[0], new BlockItem(block, tags));
        }
        for (String line : ITEMS) {
            String[] w = line.split(" ");
            ForgeRegistries.ITEMS.register("minecraft:" + w[0], new Item(List.of(w).subList(1, w.length).toArray(String[]::new)));
        }
        ForgeRegistries.MENU_TYPES.register("minecraft:furnace", new MenuType());
        ForgeRegistries.MENU_TYPES.register("minecraft:crafting", new MenuType());
        for (String line : TABS) {
            String[] w = line.split(" ");
            BuiltInRegistries.f_279662_.register("minecraft:" + w[0],
                    new CreativeModeTab(Stream.of(w).skip(1).map(ExampleServer::item).toArray(Item[]::new)));
        }
    }

    /** 5 x 5 loaded chunks around the spawn, 16 blocks high: stone, a dirt layer, and a few features on top. */
    private void makeOverworld() {
        server.addLevel(Level.f_46428_, level);
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) level.loadChunk(x, z);
        for (BlockPos pos : BlockPos.m_121976_(-32, 0, -32, 47, 3, 47)) set(pos, pos.m_123342_() == 3 ? "dirt" : "stone");
        for (int y = 4; y <= 6; y++) set(new BlockPos(3, y, 3), "oak_log");
        set(new BlockPos(5, 4, 5), "sand");
        set(new BlockPos(6, 4, 5), "sand");
        set(new BlockPos(-3, 4, 0), "furnace");
        set(new BlockPos(20, 4, 20), "iron_block");
        set(new BlockPos(40, 4, 40), "sand");
        chest(new BlockPos(0, 4, 3));
        level.addPlayer(player);
    }

    /** What Forge does: construct the @Mod class, register its subscribers, load its configs, post the setup events. */
    private void loadMod() throws Exception {
        // A new bus is made for every server, so handlers from earlier servers in the same run
        // stop firing; Forge's EVENT_BUS is a single final bus for the whole game.
        MinecraftForge.EVENT_BUS = new EventBus();
        ModLoadingContext.begin();
        FMLJavaModLoadingContext.begin();
        // Mod classes are found by walking the class files beside META-INF/mods.toml, whereas
        // Forge scans the mod files' annotation data.
        Path root = Paths.get(getClass().getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class"))
                    .<Class<?>>map(f -> load(f.substring(0, f.length() - 6).replace('/', '.').replace('\\', '.'))).toList();
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            type.getConstructor().newInstance();
            for (Class<?> subscriber : classes) {
                Mod.EventBusSubscriber s = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                if (s != null && s.modid().equals(mod.value())) {
                    (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus() : MinecraftForge.EVENT_BUS).register(subscriber);
                }
            }
        }
        for (ModConfig config : ModLoadingContext.get().configs) {
            // Only COMMON configs are read, straight from config/; Forge also loads CLIENT
            // configs, and SERVER configs from the world's serverconfig folder.
            if (config.getType() == ModConfig.Type.COMMON) config.getSpec().load(Paths.get("config", config.getFileName()));
        }
        modBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        for (CreativeModeTab tab : BuiltInRegistries.f_279662_) {
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(level.m_246046_(), true, level.m_9598_()));
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, ExampleServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static IEventBus modBus() {
        return FMLJavaModLoadingContext.get().getModEventBus();
    }

    /** Runs one console line, then one server tick; returns what it printed and what the player was shown. */
    public String run(String line) {
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(server, player, permissionLevel));
            } else if (!line.isBlank()) {
                act(line.trim().split("\\s+"));
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            print("error: " + e.getMessage());
        }
        tick();
        player.shown.forEach(message -> print("> " + message));
        player.shown.clear();
        String printed = out.toString();
        out.setLength(0);
        return printed;
    }

    private void tick() {
        // Only the END phase is posted; Forge posts both a START and an END event for each server
        // tick and each player tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        for (ServerLevel l : server.m_129785_()) {
            for (Player p : l.m_6907_()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
    }

    private void act(String[] w) {
        Inventory inventory = player.m_150109_();
        switch (w[0]) {
            case "hold" -> {
                inventory.m_6836_(inventory.selected, stack(w, 1));
                print("holding " + describe(player.m_21205_()));
            }
            case "give" -> print(inventory.add(stack(w, 1)) ? "given " + w[1] : "the inventory is full");
            case "equip" -> {
                EquipmentSlot slot = EquipmentSlot.valueOf(w[1].toUpperCase());
                ItemStack stack = stack(w, 2);
                inventory.m_6836_(slot == EquipmentSlot.MAINHAND ? inventory.selected : slot.index, stack);
                // The event is posted here at once, and only by the equip word. The game posts it
                // from the entity's tick whenever an equipment slot, main hand included, has
                // changed, so hold fires none here.
                post(new LivingEquipmentChangeEvent(player, stack));
                print(slot.m_20751_() + ": " + describe(player.m_6844_(slot)));
            }
            case "attack" -> print("attack " + outcome(new AttackEntityEvent(player)));
            case "use" -> print("use " + outcome(new PlayerInteractEvent.RightClickItem(player)));
            case "click" -> print("click " + outcome(new PlayerInteractEvent.RightClickBlock(player, pos(w))));
            case "sneak" -> print("sneaking: " + (player.crouching = w[1].equals("on")));
            case "place" -> place(pos(w));
            case "mine" -> {
                PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, 1.0F);
                post(event);
                print("mining speed " + event.getNewSpeed());
            }
            case "craft" -> craft(w);
            case "open" -> {
                player.f_36096_ = new AbstractContainerMenu(ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation(w[1])));
                post(new PlayerContainerEvent.Open(player, player.f_36096_));
                print(menu());
            }
            case "drop" -> {
                ItemStack stack = player.m_21205_();
                inventory.m_6836_(inventory.selected, ItemStack.f_41583_);
                ItemEntity entity = player.m_36176_(stack, true);
                print(entity != null && level.entities.contains(entity) ? "dropped " + describe(stack) : "nothing joined the level");
            }
            case "chest" -> {
                RandomizableContainerBlockEntity chest = chest(pos(w));
                if (w.length > 4) chest.m_6836_(firstEmpty(chest), stack(w, 4));
                print("chest: " + contents(chest));
            }
            case "block" -> {
                if (w.length > 4) set(pos(w), w[4]);
                print("block: " + ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos(w)).m_60734_()));
            }
            case "look" -> print("looking at " + (player.lookingAt = pos(w)));
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(w[1]); i++) tick();
            }
            case "inv" -> {
                print("inventory: " + contents(inventory));
                print("on the ground: " + level.entities.stream().filter(e -> e instanceof ItemEntity)
                        .map(e -> describe(((ItemEntity) e).m_32055_())).toList());
                print(menu());
            }
            case "tabs" -> {
                for (CreativeModeTab tab : BuiltInRegistries.f_279662_) {
                    print(BuiltInRegistries.f_279662_.getKey(tab) + ": "
                            + tab.f_243839_.stream().map(ExampleServer::describe).toList());
                }
            }
            default -> print("unknown word: " + w[0]);
        }
    }

    /**
     * As the game places a block, from the off hand when the main hand holds none: set it, post the
     * event, and take it back when the event is cancelled.
     */
    private void place(BlockPos pos) {
        ItemStack held = player.m_21205_().m_41720_() instanceof BlockItem ? player.m_21205_() : player.m_21206_();
        if (!(held.m_41720_() instanceof BlockItem item)) {
            print("not holding a block");
            return;
        }
        BlockState before = level.m_8055_(pos);
        level.m_7731_(pos, item.getBlock().m_49966_(), 3);
        boolean cancelled = post(new BlockEvent.EntityPlaceEvent(player, level, pos, item.getBlock().m_49966_()));
        if (cancelled) level.m_7731_(pos, before, 3);
        print("place " + (cancelled ? "cancelled" : "done") + ", block: " + ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()));
    }

    /** craft RESULT [GRID ITEM...]: takes the result out of a crafting grid holding the items. */
    private void craft(String[] w) {
        player.f_36096_ = new AbstractContainerMenu(ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("crafting")));
        ItemStack[] grid = Container.emptySlots(9);
        for (int i = 2; i < w.length; i++) grid[i - 2] = new ItemStack(item(w[i]), 1);
        ItemStack result = new ItemStack(item(w[1]), 1);
        post(new PlayerEvent.ItemCraftedEvent(player, result, () -> grid));
        if (!result.m_41619_()) {
            player.m_150109_().add(result);
            java.util.Arrays.fill(grid, ItemStack.f_41583_);
        }
        print(result.m_41619_() ? "crafting gave nothing" : "crafted " + describe(result));
        print(menu());
    }

    private RandomizableContainerBlockEntity chest(BlockPos pos) {
        if (level.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_62954_().get(pos) instanceof RandomizableContainerBlockEntity chest) {
            return chest;
        }
        set(pos, "chest");
        RandomizableContainerBlockEntity chest = new RandomizableContainerBlockEntity(pos);
        level.setBlockEntity(chest);
        return chest;
    }

    private boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    private String outcome(Event event) {
        return post(event) ? "cancelled" : "done";
    }

    private String menu() {
        ResourceLocation type = ForgeRegistries.MENU_TYPES.getKey(player.f_36096_.m_6772_());
        return "open menu: " + (type == null ? "none" : type);
    }

    private void set(BlockPos pos, String id) {
        level.m_7731_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)).m_49966_(), 3);
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    private static ItemStack stack(String[] w, int i) {
        return new ItemStack(item(w[i]), w.length > i + 1 ? Integer.parseInt(w[i + 1]) : 1);
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private static int firstEmpty(Container container) {
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) return i;
        throw new IllegalStateException("the container is full");
    }

    private static List<String> contents(Container container) {
        return Stream.of(container.slots()).filter(s -> !s.m_41619_()).map(ExampleServer::describe).toList();
    }

    private static String describe(ItemStack stack) {
        return stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    }

    private void print(String line) {
        out.append(line).append('\n');
    }
}
