// Kotlin stdlib members under the names of their shrunk JVM facades, as the progress history page calls them:
//   CollectionsKt.h(list) = distinct(), CollectionsKt.z(list) = sorted(); StringsKt.D(s, prefix) = startsWith(prefix).
package stdlib

object CollectionsKt {
    @JvmStatic fun <T> h(list: Iterable<T>): List<T> = list.distinct()
    @JvmStatic fun <T : Comparable<T>> z(list: Iterable<T>): List<T> = list.sorted()
}

object StringsKt {
    @JvmStatic fun D(s: String, prefix: String): Boolean = s.startsWith(prefix)
}
