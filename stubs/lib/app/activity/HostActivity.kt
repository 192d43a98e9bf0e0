// app.activity.HostActivity: the shrunk name of android.app.Activity (the activity the video page turns and
// makes fullscreen).
package app.activity

typealias HostActivity = android.app.Activity
