/*
 * Marker type for download states; Idle and Downloading implement it, and it declares no members.
 */
package app.profile.verify;

public interface DownloadState {
}
