// Maps the shrunk format.DateFormatter to threetenbp's org.threeten.bp.format.DateTimeFormatter.
package format

typealias DateFormatter = org.threeten.bp.format.DateTimeFormatter
