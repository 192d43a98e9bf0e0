package lambdas

/** The word list's and textbook grid's row clicks (ListItemLambda: kind 4 picks a textbook, 5 flips a word's px) are app.ui.actions.ActionCallback's kinds. */
typealias ItemClickLambda = app.ui.actions.ActionCallback
