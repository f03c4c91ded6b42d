// Stand-in for Forge: a registry of ids and entries, in registration order.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new HashMap<>();
    private final ResourceLocation defaultId;

    public ForgeRegistry(ResourceKey<Registry<V>> key, String defaultId, V defaultValue) {
        this.key = key;
        this.defaultId = defaultId == null ? null : new ResourceLocation(defaultId);
        if (defaultValue != null) register(defaultId, defaultValue);
    }

    /**
     * A repeated id silently replaces the earlier entry, whereas Forge rejects a name registered
     * twice.
     */
    public void register(String id, V value) {
        values.put(new ResourceLocation(id), value);
        ids.put(value, new ResourceLocation(id));
    }

    public ResourceLocation getKey(V value) {
        // An unregistered value gives null even where a default entry exists, whereas Forge
        // returns the default id there.
        return ids.get(value);
    }

    public V getValue(ResourceLocation id) {
        V value = values.get(id);
        return value != null || defaultId == null ? value : values.get(defaultId);
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> entries = new LinkedHashSet<>();
        values.forEach((id, value) -> entries.add(Map.entry(ResourceKey.create(key, id), value)));
        return entries;
    }

    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    public Iterator<V> iterator() {
        return values.values().iterator();
    }
}
