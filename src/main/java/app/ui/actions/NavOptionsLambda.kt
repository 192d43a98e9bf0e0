package app.ui.actions

/** The navigate-options builders: NavActionLambda under the name its callers use (kind 25: single top, no state restore). */
typealias NavOptionsLambda = NavActionLambda
