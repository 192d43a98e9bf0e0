// O.e0_2: material3's ListItemColors under its shrunk name.
package O

typealias e0_2 = androidx.compose.material3.ListItemColors
