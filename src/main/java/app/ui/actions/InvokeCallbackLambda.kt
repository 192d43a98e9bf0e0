/*
 * Holds a callback and runs it on each invoke, whatever kind holds.
 */
package app.ui.actions

class InvokeCallbackLambda(
    val kind: Int,
    val callback: Function0<*>,
) : () -> Unit {

    // 每种类型都只是调用回调
    override fun invoke() {
        callback.invoke()
    }
}
