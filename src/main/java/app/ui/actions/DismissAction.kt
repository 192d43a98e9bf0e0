package app.ui.actions

/** A dialog's dismiss callback (ActionHandlerLambda kind 1 restarts b_2.p, the tips picture, with it). */
typealias DismissAction = () -> Any?
