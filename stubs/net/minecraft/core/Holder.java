// Stand-in for Minecraft: a registry entry's holder, which carries the entry's tags.
package net.minecraft.core;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    Stream<TagKey<T>> m_203616_();

    boolean m_203656_(TagKey<T> tag);

    class Reference<T> implements Holder<T> {
        private final Set<TagKey<T>> tags = new LinkedHashSet<>();

        /**
         * Tags are fixed at construction here; Minecraft binds them later, on tag load.
         */
        public Reference(ResourceKey<? extends Registry<T>> registry, String... tagIds) {
            for (String id : tagIds) tags.add(TagKey.m_203882_(registry, new ResourceLocation(id)));
        }

        public Stream<TagKey<T>> m_203616_() { return tags.stream(); }

        public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
    }
}
