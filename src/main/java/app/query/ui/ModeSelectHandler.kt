package app.query.ui

/** A choice handler: called with the chosen value and the intent it was made for. */
typealias ModeSelectHandler = (String, String) -> Unit
