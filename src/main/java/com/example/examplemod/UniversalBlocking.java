/*
 * The mod's entry point. The constructor adds setup to the mod event bus, adds the command
 * listener to the Forge bus and registers Config.SPEC as the COMMON config. setup calls
 * Blockings.init during common setup. registerCommands adds the CommandHandler commands and the
 * "ubr" command, which calls Blockings.reloadConfig, calls m_269498_ on every creative tab for
 * each server level and then reports the result to the sender.
 */
package com.example.examplemod;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(UniversalBlocking.MOD_ID)
public class UniversalBlocking {
    public static final String MOD_ID = "universalblocking";
    private static final Logger LOGGER = LogManager.getLogger();

    public UniversalBlocking() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        // The third argument fixes the file name instead of one derived from the mod ID.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "universalblocking-common.toml");
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Universal Blocking mod initialized!");
        // Runs during FMLCommonSetupEvent, after the constructor has registered the config spec.
        Blockings.init();
    }

    private void registerCommands(RegisterCommandsEvent event) {
        CommandHandler.registerCommands(event.getDispatcher());

        event.getDispatcher().register(
                Commands.m_82127_("ubr")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> {
                            // Any Exception from the reload or the tab calls is caught and sent to
                            // the sender in red as "❌ Failed: " plus its message. The command
                            // returns 1 whether it succeeded or failed.
                            try {
                                // Перезагружаем конфиг
                                Blockings.reloadConfig();

                                // Принудительно обновляем креативные вкладки для всех уровней
                                for (ServerLevel level : ctx.getSource().m_81377_().m_129785_()) {
                                    // One parameter object is built per level from m_246046_(),
                                    // from whether m_7654_().m_7022_() is at least 2, and from
                                    // m_9598_().
                                    CreativeModeTab.ItemDisplayParameters params = new CreativeModeTab.ItemDisplayParameters(
                                            level.m_246046_(),
                                            level.m_7654_().m_7022_() >= 2,
                                            level.m_9598_()
                                    );
                                    // Runs inside the level loop, so with three levels each tab
                                    // gets m_269498_ three times, each time with that level's
                                    // parameters.
                                    for (CreativeModeTab tab : BuiltInRegistries.f_279662_) {
                                        tab.m_269498_(params);
                                    }
                                }
                                ctx.getSource().m_288197_(() -> Component.m_237113_("✅ Config reloaded!").m_130940_(ChatFormatting.GREEN), false);
                            } catch (Exception e) {
                                ctx.getSource().m_81352_(Component.m_237113_("❌ Failed: " + e.getMessage()).m_130940_(ChatFormatting.RED));
                            }
                            return 1;
                        })
        );

        LOGGER.info("Universal Blocking commands registered!");
    }
}
