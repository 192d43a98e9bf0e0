package keys

/** A key of the letter keyboard was pressed: its label. */
typealias KeyPressedHandler = (String) -> Unit

/** The keyboard's ← key. */
typealias BackspaceHandler = () -> Unit
