package app.media;

import collect.ImmutableMap;
import dagger.internal.MapBuilder;

/** Shrunk name of dagger.internal.MapBuilder (private constructor, so this forwards to one): a map of a known size, built once. */
public final class SessionTriple {
    private final MapBuilder<String, Boolean> builder;

    public SessionTriple(int size) {
        builder = MapBuilder.newMapBuilder(size);
    }

    public SessionTriple put(String key, boolean value) {
        builder.put(key, value);
        return this;
    }

    public ImmutableMap<String, Boolean> build() {
        return new ImmutableMap<>(builder.build());
    }
}
