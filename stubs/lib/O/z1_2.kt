// O.z1_2: material3's TabPosition under its shrunk name.
package O

typealias z1_2 = androidx.compose.material3.TabPosition
