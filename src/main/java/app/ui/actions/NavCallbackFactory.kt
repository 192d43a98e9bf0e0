package app.ui.actions

/** The navigate-options builders under the name SelectBookEffect calls them: NavActionLambda (kind 29 = single top, no state restore). */
typealias NavCallbackFactory = NavActionLambda
