// layout.LazyColumnItems: the same LazyListScope item/items/stickyHeader static calls as app.compose.support.LazyColumnItems.
package layout

typealias LazyColumnItems = app.compose.support.LazyColumnItems
