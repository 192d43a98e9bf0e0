package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** Shrunk name of an immutable map (Guava's ImmutableMap in Hilt's generated code): a read-only view of the map it is built from. */
public final class ImmutableMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> map;

    public ImmutableMap(Map<K, V> map) {
        this.map = Collections.unmodifiableMap(map);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }
}
