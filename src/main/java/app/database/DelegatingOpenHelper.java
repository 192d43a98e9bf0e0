/*
 * Abstract base that is both an OpenHelper and a holder of a delegate OpenHelper.
 */
package app.database;

import app.sqlite.OpenHelper;

public abstract class DelegatingOpenHelper implements OpenHelper, DelegateHolder {
}
