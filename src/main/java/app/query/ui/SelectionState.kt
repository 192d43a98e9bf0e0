package app.query.ui

/** Which record the query's player has open: action ("read" for a reading's recording) and the record's id. */
data class SelectionState(val action: String, val recordId: Int)
