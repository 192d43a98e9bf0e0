// material.Texts: material3's Text in compiled form under another shrunk name (= material.TextKt).
package material

typealias Texts = TextKt
