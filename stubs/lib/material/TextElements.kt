// material.TextElements: material3's Text under another shrunk name; the same forward as material.TextKt.
package material

typealias TextElements = TextKt
