// O.J_2: material3's ColorScheme under its shrunk name: the same class as material.ThemeColors (fields there).
package O

typealias J_2 = material.ThemeColors
