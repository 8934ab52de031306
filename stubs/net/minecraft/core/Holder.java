// Stand-in for Minecraft's Holder: a registered object and the tags bound to it.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean is(TagKey<T> tag);

    final class Reference<T> implements Holder<T> {
        private final Set<TagKey<T>> tags = new HashSet<>();

        /** Binds tags, as the game does when data packs load. */
        public void bindTags(Collection<TagKey<T>> bound) {
            tags.addAll(bound);
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }

        public Stream<TagKey<T>> tags() {
            return tags.stream();
        }
    }
}
