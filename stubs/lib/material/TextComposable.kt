// material.TextComposable: material3's Text under another shrunk name; the same forward as material.TextKt.
package material

typealias TextComposable = TextKt
