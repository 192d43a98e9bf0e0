/*
 * Lets callers reach the OpenHelper that an implementation wraps, through getDelegate.
 */
package app.database;

import app.sqlite.OpenHelper;

public interface DelegateHolder {
    OpenHelper getDelegate();
}
