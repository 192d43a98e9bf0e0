package viewmodels;

import dagger.internal.LazyClassKeyMap;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Shrunk name of dagger.internal.LazyClassKeyMap (its of() gives a Map keyed by class from one
 * keyed by class name); the second argument names the map's kind (1: the view-model keys).
 */
public final class MapProvider<V> extends AbstractMap<Class<?>, V> {
    private final Map<Class<?>, V> map;

    public MapProvider(Map<String, V> byName, int kind) {
        this.map = LazyClassKeyMap.of(byName);
    }

    @Override
    public Set<Entry<Class<?>, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }
}
