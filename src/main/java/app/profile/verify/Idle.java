/*
 * Single shared DownloadState with no fields, exposed as INSTANCE.
 */
package app.profile.verify;

public final class Idle implements DownloadState {
    public static final Idle INSTANCE = new Idle();

}
