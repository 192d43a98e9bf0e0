package app.ui.actions

/** A no-argument callback (the time check's onSuccess). */
typealias VoidCallback = () -> Unit
