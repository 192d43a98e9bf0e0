// app.compose.keys.ItemKeyLambda: a LazyColumn key function, as compose's items(list, key) builds it:
// index -> key(items[index]).
package app.compose.keys

class ItemKeyLambda(val kind: Int, val key: (Any?) -> Any?, val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])!!
}
