// app.activity.ActivityLauncher: androidx.activity's ActivityResultLauncher, as activity.ActivityLauncher.
package app.activity

typealias ActivityLauncher = activity.ActivityLauncher
