// activity.ActivityLauncher: androidx.activity's ActivityResultLauncher under its shrunk name (the storage-permission
// and install-settings launchers of the upgrade page; each is launched with its own input type).
package activity

typealias ActivityLauncher = androidx.activity.result.ActivityResultLauncher<Any?>
