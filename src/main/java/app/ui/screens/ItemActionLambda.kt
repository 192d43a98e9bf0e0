package app.ui.screens

/** The word list row's checkbox (ListItemLambda: kind 13 flips the word's ignored mark) is NavRouteLambda's kind 13. */
typealias ItemActionLambda = NavRouteLambda
