/*
 * Invokes the callback with the opposite of the captured checked value.
 */
package app.profile.verify

class ToggleCheckedAction(val onCheckedChange: (Boolean) -> Unit, val checked: Boolean) : Function0<Unit> {
                                    override fun invoke() = onCheckedChange(!checked)
                                }
