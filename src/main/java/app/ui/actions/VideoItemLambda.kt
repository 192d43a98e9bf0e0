package app.ui.actions

/** A video row of a lazy list (LazyListContentBuilder): ItemContentLambda under the name its caller uses (kind 4: items, onSelect). */
typealias VideoItemLambda = ItemContentLambda
