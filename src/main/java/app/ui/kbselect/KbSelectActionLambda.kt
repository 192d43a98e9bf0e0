package app.ui.kbselect

/** The textbook picker's click actions stand in app.wordbook.ui.SelectActionLambda. */
internal typealias KbSelectActionLambda = app.wordbook.ui.SelectActionLambda
