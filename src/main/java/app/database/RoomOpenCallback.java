/*
 * Abstract OpenCallback subclass that only forwards its CheckinScreenModel to the parent
 * constructor.
 */
package app.database;

public abstract class RoomOpenCallback extends OpenCallback {
    public RoomOpenCallback(CheckinScreenModel checkinScreenModel) {
        super(checkinScreenModel);
    }
}
