/*
 * Keeps a table of blocking rules parsed from two config lists and applies it from Forge event
 * handlers. Each rule maps an id pattern, or a "tag:" key, to a set of one-letter flags. Each
 * handler asks isBlocked about one flag and then cancels, undoes or empties the action. Rules with
 * R also replace blocks in the world: a chunk scan after each reload, a looked-at block and random
 * samples around each player every tick, and a neighbour fill through a queue. All of this state
 * is static and shared by the handlers, and the server tick polls the config file's modification
 * time every two seconds to trigger a reload.
 */
package com.example.examplemod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = UniversalBlocking.MOD_ID)
public class Blockings {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Only this file's modification time is read here; the rules themselves come from the Config
     * values read in reloadConfig.
     */
    private static final Path CONFIG_PATH = Paths.get("config", "universalblocking-common.toml");
    
    /**
     * Keys are a plain or wildcard id, or "tag:" followed by a tag pattern; values are the flag
     * letters. An entry whose flag set ends up empty is never stored.
     */
    private static final Map<String, Set<Character>> BLOCKED_RULES = new ConcurrentHashMap<>();
    /**
     * Uses the same key form as BLOCKED_RULES, mapped to the replacement block id as text. The
     * text is resolved through registeredBlock on every use, so an unknown id only skips the rule.
     */
    private static final Map<String, String> REPLACE_RULES = new ConcurrentHashMap<>();
    /**
     * Holds each player's last blocked-message time for the 2000 ms throttle in
     * sendBlockedMessage.
     */
    private static final Map<UUID, Long> LAST_MESSAGE_TIME = new ConcurrentHashMap<>();
    private static long lastConfigCheckTime = 0;
    /**
     * Starts at 0, so the first poll that finds the file sees a newer time and reloads once more,
     * after init.
     */
    private static long lastConfigModifiedTime = 0;
    
    /**
     * Set while parsing any rule with R. The next server tick consumes it with a one-time chunk
     * scan around players and then clears it.
     */
    private static boolean replaceBlocksTriggered = false;
    
    private static final Random RANDOM = new Random();
    
    /**
     * Letters accepted from combined flag tokens such as "DUB". Any other letter is dropped
     * without a warning.
     */
    private static final Set<Character> VALID_FLAGS = new HashSet<>(Arrays.asList(
        'D', 'U', 'I', 'P', 'B', 'A', 'Z', 'C', 'Q', 'T', 'R'
    ));

    /**
     * Holds positions found next to a just-replaced block of the same old type.
     * checkAdjacentBlocks adds to it and onServerTick drains it.
     */
    private static final Queue<Map.Entry<ServerLevel, BlockPos>> blockReplaceQueue = new ConcurrentLinkedQueue<>();
    /**
     * Every position already checked or queued. A config reload clears it, and so does a server
     * tick that finds the queue empty.
     */
    private static final Set<BlockPos> processedBlocks = ConcurrentHashMap.newKeySet();

    public static void init() {
        reloadConfig();
    }
    
    /**
     * Both maps and the trigger are cleared first, so rules removed from the config stop applying.
     * The item list is parsed before the tag list, and a later entry with the same key overwrites
     * an earlier one.
     */
    public static void reloadConfig() {
        BLOCKED_RULES.clear();
        REPLACE_RULES.clear();
        replaceBlocksTriggered = false;
        loadRules(Config.ITEM_BLOCKED.get(), false);
        loadRules(Config.TAG_BLOCKED.get(), true);
        LOGGER.info("Configuration reloaded with {} rules.", BLOCKED_RULES.size());
    }
    
    /**
     * Each entry is "id [tokens...]". For example, "minecraft:tnt" alone gets D U I P B A Z C T
     * plus R, replaced by air; "minecraft:tnt R!minecraft:stone" gets only R, replaced by stone;
     * the tag entry "logs" is stored under "tag:*:logs".
     */
    private static void loadRules(List<? extends String> entries, boolean isTagBased) {
        for (String entry : entries) {
            // Splits at the first space only: the id, then every flag token. Extra spaces give
            // empty tokens, and these add no letters.
            String[] parts = entry.trim().split(" ", 2);
            String id = parts[0];
            
            // A tag without a namespace gets "*:" so that it matches that tag name in every
            // namespace, and it then counts as a wildcard.
            if (isTagBased && !id.contains(":")) {
                id = "*:" + id;
            }
            
            // Wildcard ids are never parsed as a ResourceLocation; they are stored as patterns for
            // BlockingUtils.matchesPattern.
            boolean isWildcard = id.startsWith("*:") || id.contains("*") || id.endsWith("*");
            ResourceLocation resLoc = isWildcard ? null : ResourceLocation.m_135820_(id);
            // A null from the parse is treated as a malformed id, and the whole entry is skipped
            // with a warning.
            if (!isWildcard && resLoc == null) {
                LOGGER.warn("Invalid ID format: {}", id);
                continue;
            }

            Set<Character> flags = new HashSet<>();
            String replaceBlock = "minecraft:air";

            // A bare id gets the default set, which has no Q. R, with air as the replacement, is
            // added only for a plain, non-wildcard item id.
            if (parts.length == 1) {
                flags.addAll(Arrays.asList('D', 'U', 'I', 'P', 'B', 'A', 'Z', 'C', 'T'));
                if (!isWildcard && !isTagBased) {
                    flags.add('R');
                    REPLACE_RULES.put(id, replaceBlock);
                    replaceBlocksTriggered = true;
                }
            } else {
                // "Y" and "Z" both add Z. "R!<id>" sets the replacement, and the last such token
                // wins. "R!" is tested before the letter loop, so the letters of its block id are
                // never read as flags.
                String[] flagParts = parts[1].split(" ");
                for (String flagPart : flagParts) {
                    if (flagPart.equals("Y") || flagPart.equals("Z")) {
                        flags.add('Z'); // Флаг Z удаляет предметы из инвентаря при подборе/выбрасывании
                        continue;
                    }
                    if (flagPart.equals("R")) {
                        flags.add('R');
                        replaceBlocksTriggered = true;
                    } else if (flagPart.startsWith("R!")) {
                        replaceBlock = flagPart.substring(2);
                        flags.add('R');
                        replaceBlocksTriggered = true;
                    } else if (flagPart.equals("C")) {
                        flags.add('C');
                    } else {
                        for (char flag : flagPart.toUpperCase().toCharArray()) {
                            if (VALID_FLAGS.contains(flag)) {
                                flags.add(flag);
                            }
                        }
                    }
                }
                // The replace rule is stored under the same key as the blocked rule, with "tag:"
                // added for tag entries.
                if (flags.contains('R')) {
                    REPLACE_RULES.put(isTagBased ? "tag:" + id : id, replaceBlock);
                }
            }
            
            // For example, "minecraft:stone X" adds nothing because X is not a valid flag, so that
            // id gets no blocked rule.
            if (!flags.isEmpty()) {
                BLOCKED_RULES.put(isTagBased ? "tag:" + id : id, flags);
            }
        }
    }
    
    /**
     * Returns the live map rather than a copy, so callers see later reloads.
     */
    public static Map<String, Set<Character>> getBlockedRules() {
        return BLOCKED_RULES;
    }

    public static boolean isBlocked(Item item, char flag) {
        return isBlocked(BlockingUtils.getItemId(item), item, null, flag);
    }

    public static boolean isBlockedBlock(Block block, char flag) {
        return isBlocked(BlockingUtils.getBlockId(block), null, block, flag);
    }

    /**
     * A match returns true unless a Q rule matches the id, and isUnlocked depends only on the id.
     * So the result is the same whichever matching rule the unordered map yields first. Tag keys
     * are tested against the item's tags when an item is given, and otherwise against the block's
     * tags.
     */
    private static boolean isBlocked(String id, Item item, Block block, char flag) {
        // Q asks whether a Q rule unlocks the id (the creative tab checks); the unlock must not lift Q itself.
        if (flag == 'Q') return isUnlocked(id, item);
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_RULES.entrySet()) {
            String key = entry.getKey();
            Set<Character> flags = entry.getValue();
            
            if (!flags.contains(flag)) continue;

            if (key.startsWith("tag:")) {
                String tagId = key.substring(4);
                if (item != null) {
                    // A wildcard tag pattern is compared with every tag the item carries; an exact
                    // tag is built once and tested for membership.
                    if (tagId.startsWith("*:") || tagId.contains("*")) {
                        for (TagKey<Item> tag : item.m_204114_().m_203616_().toList()) {
                            if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                                return !isUnlocked(id, item);
                            }
                        }
                    } else {
                        TagKey<Item> tag = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(tagId));
                        if (item.m_204114_().m_203656_(tag)) {
                            return !isUnlocked(id, item);
                        }
                    }
                } else if (block != null) {
                    if (tagId.startsWith("*:") || tagId.contains("*")) {
                        for (TagKey<Block> tag : block.m_204297_().m_203616_().toList()) {
                            if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                                return !isUnlocked(id, null);
                            }
                        }
                    } else {
                        TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(tagId));
                        if (block.m_204297_().m_203656_(tag)) {
                            return !isUnlocked(id, null);
                        }
                    }
                }
            } else if (BlockingUtils.matchesPattern(id, key)) {
                return !isUnlocked(id, item);
            }
        }
        return false;
    }

    /**
     * Q entries are matched against the id with the same pattern call that plain rules use.
     */
    private static boolean isUnlocked(String id, Item item) {
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_RULES.entrySet()) {
            if (entry.getValue().contains('Q') && BlockingUtils.matchesPattern(id, entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends at most one message per player in any 2000 ms span. For example, a block at t=0 sends,
     * one at t=1500 is suppressed, and one at t=2001 sends. A player with no entry counts from 0,
     * so their first message always goes out.
     */
    public static void sendBlockedMessage(Player player) {
        if (!Config.SHOW_BLOCKED_MESSAGES.get()) return;
        
        long currentTime = System.currentTimeMillis();
        long lastTime = LAST_MESSAGE_TIME.getOrDefault(player.m_20148_(), 0L);
        if (currentTime - lastTime > 2000) {
            player.m_5661_(
                Component.m_237113_("The item or block is blocked.")
                    .m_130940_(ChatFormatting.RED),
                true
            );
            LAST_MESSAGE_TIME.put(player.m_20148_(), currentTime);
        }
    }
    
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so the work below runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        
        long currentTime = System.currentTimeMillis();
        
        // Polls on wall-clock time every 2000 ms. The positions and queue are cleared on reload
        // because they were collected under the old rules, and reloadConfig sets the trigger again
        // so the chunk scan below runs in this same tick.
        if (currentTime - lastConfigCheckTime >= 2000) {
            lastConfigCheckTime = currentTime;
            
            try {
                if (Files.exists(CONFIG_PATH)) {
                    long modifiedTime = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
                    if (modifiedTime > lastConfigModifiedTime) {
                        lastConfigModifiedTime = modifiedTime;
                        reloadConfig();
                        processedBlocks.clear(); // Очищаем обработанные блоки
                        blockReplaceQueue.clear(); // Очищаем очередь

                        // Уведомляем игроков о перезагрузке конфига
                        for (ServerLevel level : event.getServer().m_129785_()) {
                            for (Player player : level.m_6907_()) {
                                player.m_5661_(
                                        Component.m_237113_("🔄 Config auto-reloaded!").m_130940_(ChatFormatting.YELLOW),
                                        true
                                );
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The failure is only logged, so the check is simply tried again 2000 ms later.
                LOGGER.error("Failed to check config: {}", e.getMessage());
            }
        }

        // Обрабатываем очередь замены блоков
        if (!blockReplaceQueue.isEmpty()) {
            int processed = 0;
            // At most 100 positions are processed per tick, and the rest wait for later ticks.
            // Each position is looked up in the level it was queued from.
            while (!blockReplaceQueue.isEmpty() && processed < 100) { // Ограничиваем количество операций за тик
                Map.Entry<ServerLevel, BlockPos> queued = blockReplaceQueue.poll();
                BlockPos pos = queued.getValue();
                ServerLevel level = queued.getKey();
                // A position that fails this level check is dropped without being requeued, but it
                // still counts toward the 100.
                if (level != null && level.m_46749_(pos)) {
                    Block currentBlock = level.m_8055_(pos).m_60734_();
                    replaceBlockIfNeeded(level, pos, currentBlock);
                }
                processed++;
            }
        } else {
            // With no fill running, the checked positions are forgotten, so the samples and
            // looked-at blocks of every tick cannot pile up.
            processedBlocks.clear();
        }

        // Сканируем чанки только если R-флаги обновились
        if (replaceBlocksTriggered && !REPLACE_RULES.isEmpty()) {
            // The scan covers a square of chunks around each player, (2 × radius + 1) on a side.
            // For example, radius 2 gives 25 chunks per player. Chunks shared by nearby players
            // are scanned once per player.
            for (ServerLevel level : event.getServer().m_129785_()) {
                for (Player player : level.m_6907_()) {
                    int chunkX = player.m_146902_().f_45578_;
                    int chunkZ = player.m_146902_().f_45579_;
                    int radius = Config.R_CHUNK_RADIUS.get(); // Используем радиус из конфига
                    for (int x = chunkX - radius; x <= chunkX + radius; x++) {
                        for (int z = chunkZ - radius; z <= chunkZ + radius; z++) {
                            if (level.m_7232_(x, z)) {
                                replaceBlocksInChunk(level, level.m_6325_(x, z));
                            }
                        }
                    }
                }
            }
            // The flag is cleared after every level is done. Until the next reload that sets it
            // again, replacement relies only on the per-player checks and the neighbour fill.
            replaceBlocksTriggered = false; // Сбрасываем флаг после обработки
        }
    }

    /**
     * The block registered under the id, or null when the id is malformed or names no block. The
     * registry itself would give air for an unknown id, and air would then be replaced or placed.
     */
    private static Block registeredBlock(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        return location != null && ForgeRegistries.BLOCKS.containsKey(location) ? ForgeRegistries.BLOCKS.getValue(location) : null;
    }

    // Вспомогательный метод для замены блока и проверки соседей
    private static void replaceBlockIfNeeded(ServerLevel level, BlockPos pos, Block currentBlock) {
        // The first rule whose replacement resolves and which matches the block sets the
        // replacement. The neighbours are then checked against the old block, so the fill spreads
        // through the connected region of that type. Because the map has no order, which rule wins
        // when several match is not fixed.
        String blockId = BlockingUtils.getBlockId(currentBlock);
        for (Map.Entry<String, String> entry : REPLACE_RULES.entrySet()) {
            String key = entry.getKey();
            Block replacementBlock = registeredBlock(entry.getValue());
            if (replacementBlock == null) continue;

            if (key.startsWith("tag:")) {
                String tagId = key.substring(4);
                // A wildcard tag rule that matches none of the block's tags moves on to the next
                // rule instead of reaching the final break.
                if (tagId.contains("*")) {
                    for (TagKey<Block> tag : currentBlock.m_204297_().m_203616_().toList()) {
                        if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                            level.m_7731_(pos, replacementBlock.m_49966_(), 2);
                            checkAdjacentBlocks(level, pos, currentBlock);
                            break;
                        }
                    }
                    continue;
                }
                TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(tagId));
                if (!currentBlock.m_204297_().m_203656_(tag)) continue;
                level.m_7731_(pos, replacementBlock.m_49966_(), 2);
                checkAdjacentBlocks(level, pos, currentBlock);
            } else {
                if (!BlockingUtils.matchesPattern(blockId, key)) continue;
                level.m_7731_(pos, replacementBlock.m_49966_(), 2);
                checkAdjacentBlocks(level, pos, currentBlock);
            }
            // Stops after the first rule that replaced the block, so one position is set once per
            // call.
            break; // Прерываем после первого совпадения
        }
    }

    // Проверяем соседние блоки
    private static void checkAdjacentBlocks(ServerLevel level, BlockPos pos, Block block) {
        // Checks all six face neighbours. A position is marked when it is queued, so each
        // neighbour is queued at most once until processedBlocks is next cleared.
        for (BlockPos adjacent : new BlockPos[]{
            pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_(), pos.m_7494_(), pos.m_7495_()
        }) {
            if (level.m_46749_(adjacent) && !processedBlocks.contains(adjacent)) {
                Block adjBlock = level.m_8055_(adjacent).m_60734_();
                if (adjBlock == block) {
                    blockReplaceQueue.add(Map.entry(level, adjacent));
                    processedBlocks.add(adjacent);
                }
            }
        }
    }
    
    /**
     * Turns each rule into concrete block types and sweeps the whole chunk for each one. Wildcard
     * rules walk the entire block registry. An exact tag is tested per position instead. Unlike
     * replaceBlockIfNeeded, this does not queue neighbours.
     */
    private static void replaceBlocksInChunk(ServerLevel level, LevelChunk chunk) {
        for (Map.Entry<String, String> entry : REPLACE_RULES.entrySet()) {
            String key = entry.getKey();
            Block replacementBlock = registeredBlock(entry.getValue());
            if (replacementBlock == null) continue;
            
            if (key.startsWith("tag:")) {
                String tagId = key.substring(4);
                if (tagId.contains("*")) {
                    for (Map.Entry<ResourceKey<Block>, Block> registryEntry : ForgeRegistries.BLOCKS.getEntries()) {
                        for (TagKey<Block> tag : registryEntry.getValue().m_204297_().m_203616_().toList()) {
                            if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                                replaceBlocks(level, chunk, registryEntry.getValue(), replacementBlock);
                            }
                        }
                    }
                } else {
                    TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(tagId));
                    replaceBlocks(level, chunk, null, replacementBlock, tag);
                }
            } else {
                if (key.contains("*")) {
                    for (Map.Entry<ResourceKey<Block>, Block> registryEntry : ForgeRegistries.BLOCKS.getEntries()) {
                        String blockId = registryEntry.getKey().m_135782_().toString();
                        if (BlockingUtils.matchesPattern(blockId, key)) {
                            replaceBlocks(level, chunk, registryEntry.getValue(), replacementBlock);
                        }
                    }
                } else {
                    Block blockToReplace = registeredBlock(key);
                    if (blockToReplace != null) {
                        replaceBlocks(level, chunk, blockToReplace, replacementBlock);
                    }
                }
            }
        }
    }
    
    private static void replaceBlocks(ServerLevel level, LevelChunk chunk, Block blockToReplace, Block replacementBlock) {
        replaceBlocks(level, chunk, blockToReplace, replacementBlock, null);
    }

    /**
     * Covers the chunk's 16 by 16 columns between the two level height values. For example, chunk
     * (-1, 2) spans x -16 to -1 and z 32 to 47. A position is replaced if it holds the given block
     * or, when a tag is given, any block in that tag.
     */
    private static void replaceBlocks(ServerLevel level, LevelChunk chunk, Block blockToReplace, Block replacementBlock, TagKey<Block> tag) {
        for (BlockPos pos : BlockPos.m_121976_(
            chunk.m_7697_().f_45578_ << 4, level.m_141937_(), chunk.m_7697_().f_45579_ << 4,
            (chunk.m_7697_().f_45578_ << 4) + 15, level.m_151558_(), (chunk.m_7697_().f_45579_ << 4) + 15
        )) {
            Block currentBlock = level.m_8055_(pos).m_60734_();
            if ((blockToReplace != null && currentBlock == blockToReplace) || 
                (tag != null && currentBlock.m_204297_().m_203656_(tag))) {
                level.m_7731_(pos, replacementBlock.m_49966_(), 2);
            }
        }
    }
    
    @SubscribeEvent
    public static void onEntityDropItem(EntityJoinLevelEvent event) {
        // An item entity is checked only if some player in the level has an m_20280_ value to it
        // of at most 1024; all other item entities join unchecked.
        if (event.getEntity() instanceof ItemEntity itemEntity && event.getLevel() instanceof ServerLevel level) {
            boolean nearPlayer = level.m_6907_().stream()
                .anyMatch(p -> p.m_20280_(itemEntity) <= 1024);
            if (!nearPlayer) return;
            
            Item item = itemEntity.m_32055_().m_41720_();
            if (isBlocked(item, 'Z')) {
                // Cancelling the join keeps a Z-flagged item entity out of the level.
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only for players in a server level, at the END phase. Each tick it clears Z items,
        // drops A items and runs the replacement checks.
        if (event.phase != TickEvent.Phase.END || !(event.player.m_9236_() instanceof ServerLevel level)) return;
        
        Player player = event.player;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            Item item = player.m_150109_().m_8020_(i).m_41720_();
            if (isBlocked(item, 'Z')) {
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }
        
        int chunkX = player.m_146902_().f_45578_;
        int chunkZ = player.m_146902_().f_45579_;
        // Uses a fixed radius of 2 chunks (5 by 5), not the configured R radius. Only
        // RandomizableContainerBlockEntity containers are emptied of Z items.
        for (int x = chunkX - 2; x <= chunkX + 2; x++) {
            for (int z = chunkZ - 2; z <= chunkZ + 2; z++) {
                if (level.m_7232_(x, z)) {
                    LevelChunk chunk = level.m_6325_(x, z);
                    for (BlockEntity be : chunk.m_62954_().values()) {
                        if (be instanceof RandomizableContainerBlockEntity container) {
                            for (int i = 0; i < container.m_6643_(); i++) {
                                Item item = container.m_8020_(i).m_41720_();
                                if (isBlocked(item, 'Z')) {
                                    container.m_6836_(i, ItemStack.f_41583_);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every EquipmentSlot value is checked. This repeats onEquipmentChange each tick, so items
        // equipped by other routes are still caught.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            Item item = stack.m_41720_();
            if (!stack.m_41619_() && isBlocked(item, 'A')) {
                player.m_150109_().m_36057_(stack);
                player.m_36176_(stack, true);
                sendBlockedMessage(player);
            }
        }
        // Проверяем блок, на который смотрит игрок
        if (!REPLACE_RULES.isEmpty()) {
            // Casts a ray 5.0 long. The processed mark only holds while a fill is running, because
            // each server tick that finds the queue empty clears it, so the looked-at block is
            // checked again on later ticks.
            HitResult hitResult = player.m_19907_(5.0, 0.0F, false); // Дальность 5 блоков
            if (hitResult instanceof BlockHitResult blockHitResult) {
                BlockPos targetPos = blockHitResult.m_82425_();
                if (level.m_46749_(targetPos) && !processedBlocks.contains(targetPos)) {
                    Block currentBlock = level.m_8055_(targetPos).m_60734_();
                    replaceBlockIfNeeded(level, targetPos, currentBlock);
                    processedBlocks.add(targetPos);
                }
            }
        }

        // Сканируем окружение для R-флагов с случайной выборкой
        if (!REPLACE_RULES.isEmpty()) {
            BlockPos playerPos = player.m_20183_();
            for (int i = 0; i < 10; i++) { // Проверяем 10 случайных позиций
                // Each offset falls in -8 to 8, so 10 positions are sampled from a 17 by 17 by 17
                // cube around the player. Sampled positions stay in processedBlocks until the
                // replace queue is next found empty.
                int scanX = playerPos.m_123341_() + RANDOM.nextInt(17) - 8;
                int scanY = playerPos.m_123342_() + RANDOM.nextInt(17) - 8;
                int scanZ = playerPos.m_123343_() + RANDOM.nextInt(17) - 8;
                BlockPos scanPos = new BlockPos(scanX, scanY, scanZ);
                if (level.m_46749_(scanPos) && !processedBlocks.contains(scanPos)) {
                    Block currentBlock = level.m_8055_(scanPos).m_60734_();
                    replaceBlockIfNeeded(level, scanPos, currentBlock);
                    processedBlocks.add(scanPos);
                }
            }
        }
    }
    
    @SubscribeEvent
    public static void onCrafting(PlayerEvent.ItemCraftedEvent event) {
        // The crafted stack's count is set to 0. Each grid stack is handed to m_36176_ before its
        // slot is emptied, so no stack object is dropped from the grid without being handed over.
        Item item = event.getCrafting().m_41720_();
        if (isBlocked(item, 'C')) {
            event.getCrafting().m_41764_(0);
            Player player = event.getEntity();
            for (int i = 0; i < event.getInventory().m_6643_(); i++) {
                ItemStack stack = event.getInventory().m_8020_(i);
                if (!stack.m_41619_()) {
                    player.m_36176_(stack, true);
                    event.getInventory().m_6836_(i, ItemStack.f_41583_);
                }
            }
            player.f_36096_.m_38946_();
            player.m_6915_();
            sendBlockedMessage(player);
        }
    }
    
    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        // A U rule cancels the right-click use of the held item.
        Item item = event.getItemStack().m_41720_();
        if (isBlocked(item, 'U')) {
            event.setCanceled(true);
            sendBlockedMessage(event.getEntity());
        }
    }
    
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // Only the main-hand item decides whether a D rule cancels an attack.
        Item item = event.getEntity().m_21205_().m_41720_();
        if (isBlocked(item, 'D')) {
            event.setCanceled(true);
            sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onBreak(PlayerEvent.BreakSpeed event) {
        Item item = event.getEntity().m_21205_().m_41720_();
        // The speed is set on every BreakSpeed event while the item is held; sendBlockedMessage's
        // throttle keeps the message from repeating each time.
        if (isBlocked(item, 'B')) {
            event.setNewSpeed(0.0F);
            sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Only placements by players are handled. If P does not block the item, replace rules
        // keyed by the item's id or tags overwrite the placed block at the event position.
        if (event.getEntity() instanceof Player player) {
            Item item = player.m_21205_().m_41720_();
            // A block placed from the off hand is checked by the off-hand item.
            if (event.getPlacedBlock().m_60734_().m_5456_() == player.m_21206_().m_41720_()) item = player.m_21206_().m_41720_();
            
            // Проверяем замену блоков
            if (!isBlocked(item, 'P')) {
                for (Map.Entry<String, String> entry : REPLACE_RULES.entrySet()) {
                    String key = entry.getKey();
                    Block replacementBlock = registeredBlock(entry.getValue());
                    if (replacementBlock == null) continue;
                    
                    String itemId = BlockingUtils.getItemId(item);
                    if (key.startsWith("tag:")) {
                        String tagId = key.substring(4);
                        if (tagId.contains("*")) {
                            for (TagKey<Item> tag : item.m_204114_().m_203616_().toList()) {
                                if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                                    event.getLevel().m_7731_(event.getPos(), replacementBlock.m_49966_(), 2);
                                    break;
                                }
                            }
                        } else {
                            TagKey<Item> tag = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(tagId));
                            if (item.m_204114_().m_203656_(tag)) {
                                event.getLevel().m_7731_(event.getPos(), replacementBlock.m_49966_(), 2);
                                break;
                            }
                        }
                    } else if (BlockingUtils.matchesPattern(itemId, key)) {
                        event.getLevel().m_7731_(event.getPos(), replacementBlock.m_49966_(), 2);
                        break;
                    }
                }
            } else {
                event.setCanceled(true);
                sendBlockedMessage(player);
            }
        }
    }
    
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Block block = event.getLevel().m_8055_(event.getPos()).m_60734_();
        Item item = player.m_21205_().m_41720_();
        boolean isBlockItem = item instanceof BlockItem;

        if (isBlockedBlock(block, 'I')) {
            // When m_6047_ is true and the main hand holds a BlockItem, the event is explicitly
            // left uncancelled. That attempt gets no message, and neither does any cancelled
            // attempt made with a BlockItem.
            if (player.m_6047_() && isBlockItem) {
                event.setCanceled(false);
            } else {
                event.setCanceled(true);
                if (!isBlockItem) {
                    sendBlockedMessage(player);
                }
            }
        }
    }
    
    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        Player player = event.getEntity();
        // An empty id, used when the menu type has no registry key, skips the check.
        String menuId = ForgeRegistries.MENU_TYPES.getKey(event.getContainer().m_6772_()) != null 
            ? ForgeRegistries.MENU_TYPES.getKey(event.getContainer().m_6772_()).toString() : "";
        if (!menuId.isEmpty() && isBlocked(ForgeRegistries.ITEMS.getValue(new ResourceLocation(menuId)), 'I')) {
            player.m_6915_();
            sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Catches a newly equipped A-flagged stack as soon as it changes, before the per-tick
            // check in onPlayerTick.
            ItemStack stack = event.getTo();
            Item item = stack.m_41720_();
            if (!stack.m_41619_() && isBlocked(item, 'A')) {
                player.m_150109_().m_36057_(stack);
                player.m_36176_(stack, true);
                sendBlockedMessage(player);
            }
        }
    }
}
