package app.check

/** Shrunk name of dagger.internal.Preconditions. */
typealias Preconditions = dagger.internal.Preconditions
