/*
 * Keeps a long per table index in tableVersions, where any positive value marks the table as
 * observed. It also keeps the observed state as of the last sync in tableObserved. Other code
 * writes these public fields and sets pendingSync. Under the instance lock, consumeChangedTables
 * compares the two and reports a per-table change code.
 */
package app.database;

public final class ObservedTableTracker {
    public final int[] changedStates;
    public boolean pendingSync;
    public final boolean[] tableObserved;
    public final long[] tableVersions;

    public ObservedTableTracker(int numTables) {
        this.tableVersions = new long[numTables];
        this.tableObserved = new boolean[numTables];
        this.changedStates = new int[numTables];
    }

    /**
     * Returns, per table, 1 if it became observed, 2 if it is no longer observed
     * and 0 if unchanged; null when there is nothing to sync.
     */
    public final int[] consumeChangedTables() {
        // The instance monitor serializes consumers, so two calls can't both see pendingSync set
        // for the same work.
        synchronized (this) {
            if (!this.pendingSync) {
                return null;
            }
            int index = 0;
            long[] versions = this.tableVersions;
            int length = versions.length;
            int i = 0;
            while (i < length) {
                long version = versions[i];
                int next = index + 1;
                boolean observed = false;
                if (version > 0) {
                    observed = true;
                }
                boolean[] observedFlags = this.tableObserved;
                if (observed != observedFlags[index]) {
                    // For example, a positive entry whose flag was false gives 1, a zero entry
                    // whose flag was true gives 2, and agreement gives 0.
                    this.changedStates[index] = observed ? 1 : 2;
                } else {
                    this.changedStates[index] = 0;
                }
                // The stored flag is updated to the current state, so the next sync compares
                // against it.
                observedFlags[index] = observed;
                i++;
                index = next;
            }
            // Once cleared, a repeated call returns null until pendingSync is set again.
            this.pendingSync = false;
            // A copy is returned because changedStates is overwritten on the next call.
            return (int[]) this.changedStates.clone();
        }
    }
}
