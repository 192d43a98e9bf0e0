// Maps dateformat.DateFormatter (shrunk name of ThreeTenABP's DateTimeFormatter) to org.threeten.bp.
package dateformat

typealias DateFormatter = org.threeten.bp.format.DateTimeFormatter
