// Maps app.compat.PermissionCompat (shrunk name) to androidx.core.content.ContextCompat (checkSelfPermission).
package app.compat

typealias PermissionCompat = androidx.core.content.ContextCompat
