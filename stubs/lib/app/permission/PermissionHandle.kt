// Maps app.permission.PermissionHandle (shrunk name) to the activity-result launcher of a
// RequestMultiplePermissions contract (launched with the permission names).
package app.permission

typealias PermissionHandle = androidx.activity.result.ActivityResultLauncher<Array<String>>
