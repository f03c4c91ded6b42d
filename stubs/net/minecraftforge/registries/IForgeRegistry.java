// Stand-in for Forge: a registry of ids and entries.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(String id, V value);

    /** The entry's id, or null when it is not registered. */
    ResourceLocation getKey(V value);

    /** The entry under the id; for an unknown id, the default entry (air), or null where there is none. */
    V getValue(ResourceLocation id);

    /** Whether an entry is registered under the id. */
    boolean containsKey(ResourceLocation id);

    Set<Map.Entry<ResourceKey<V>, V>> getEntries();

    ResourceKey<Registry<V>> getRegistryKey();
}
