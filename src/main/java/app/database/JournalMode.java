/*
 * Three journal mode choices: automatic, truncate, or write-ahead logging.
 */
package app.database;

public enum JournalMode {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING
}
