package app.profile.verify

/** The name/code edit event, as NavRouteLambda names it. */
typealias NameChangedEvent = ChangeNameEvent.NameChanged
