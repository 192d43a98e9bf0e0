/*
 * Undoes a registration when it is disposed. The kind picks how the owner, handle and target
 * fields are read. Kind 0 drops a back-stack entry from the back stack and from an ItemOffsets.
 * Kind 2 releases a saveable-state holder and keeps what it saved. Every other kind removes a key
 * from an ItemOffsets and from a Registry's store.
 */
package app.lifecycle;

import snapshot.ItemOffsets;

import app.audio2.PlayerOrientationListener;
import app.player.bridge.TaskRepository;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.navigation.Y_2;

import host.HostActivity;

import compose.ScrollFraction;

import java.util.Map;

import collection.ObjectPool;

import registry.Registry;

import saveable.ScopeEntry;
import saveable.ScopeStore;

/** DisposeTask's library kinds (0 DialogHost back-stack entry, 2 SaveableStateHolder, 3 lazy-layout registry), split from its own kind 1 (the video page) in DisposeTask.java. */
public final class DisposeTask implements ScrollFraction {
    /**
     * Only 0 and 2 have their own branches; any other value, including the 3 set by the second
     * constructor, takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object handle;

    /**
     * General constructor. The caller must pass objects whose types match the casts of the chosen
     * kind's branch, or dispose fails with a ClassCastException.
     */
    public DisposeTask(Object owner, Object handle, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.handle = handle;
        this.target = target;
    }

    @Override

    public final void dispose() {
        switch (this.kind) {
            case 0: {
                Y_2 backStack = (Y_2) this.owner;
                androidx.navigation.l_2 entry = (androidx.navigation.l_2) this.handle;
                // The entry is removed from the back stack's state before it leaves the offsets
                // map.
                backStack.b().b(entry);
                ((ItemOffsets) this.target).remove(entry);
                break;
            }
            case 2: {
                ScopeStore store = (ScopeStore) this.owner;
                ObjectPool table = store.holders;
                Object key = this.handle;
                // Releasing removes the key from the holder table and returns what was held there.
                // State is saved only if that value is still this entry, so a holder already
                // replaced under the same key saves nothing.
                Object value = table.release(key);
                ScopeEntry entry = (ScopeEntry) this.target;
                if (value == entry) {
                    Map scopes = store.savedStates;
                    Map entries = entry.save();
                    // An empty save removes the key, so no empty map is kept. A non-empty save
                    // replaces whatever was stored under the key before.
                    if (entries.isEmpty()) {
                        scopes.remove(key);
                        break;
                    } else {
                        scopes.put(key, entries);
                        break;
                    }
                }
                break;
            }
            default: {
                ItemOffsets offsets = (ItemOffsets) this.target;
                Object key = this.owner;
                offsets.remove(key);
                ((Registry) this.handle).store.release(key);
            }
        }
    }

    /**
     * Builds a kind 3 task. Its owner is the key that the default branch removes from both the
     * offsets and the registry store.
     */
    public DisposeTask(ItemOffsets target, Object owner, Registry handle) {
        this.kind = 3;
        this.target = target;
        this.owner = owner;
        this.handle = handle;
    }
}
