/*
 * Base for listeners that are told which table names were invalidated.
 */
package app.database;

import java.util.Set;

public abstract class TableObserver {
    public abstract void onTablesInvalidated(Set<String> tables);
}
