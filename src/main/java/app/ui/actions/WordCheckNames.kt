package app.ui.actions

/** The word check's answering state and its next-word action under the names the word-check glue uses. */
typealias ActionState = AnsweringState

typealias NextWordAction = WordCheckActions
