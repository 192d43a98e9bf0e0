// Maps app.timeformat.DateFormatter (shrunk name of ThreeTenABP's DateTimeFormatter) to org.threeten.bp.
package app.timeformat

typealias DateFormatter = org.threeten.bp.format.DateTimeFormatter
