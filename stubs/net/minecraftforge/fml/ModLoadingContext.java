// Stand-in for Forge: where the loading mod registers its configs; the host starts a new one for each load.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext current = new ModLoadingContext();
    public final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return current;
    }

    public static void begin() {
        current = new ModLoadingContext();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }
}
