package app.ui.actions

/** The rows' click actions (book, account, video) under the name the lazy rows call: DeferredAction. */
typealias ClickAction = DeferredAction
