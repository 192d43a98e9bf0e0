/*
 * Wraps a link-kind code and a navigation callback that onClick invokes.
 */
package app.agreement

import M0.o_2

/**
 * 协议文本中可点击链接的回调，按链接种类执行对应的导航动作。
 * - 0：跳转用户协议
 * - 1：跳转隐私政策
 * - 其他：跳转儿童隐私政策
 */
class AgreementClickListener(
    val kind: Int,
    val onNavigate: () -> Unit,
) {
    /**
     * Every branch, including else, calls the same onNavigate, and the annotation argument is not
     * used.
     */
    fun onClick(annotation: o_2) {
        when (kind) {
            0 -> {
                onNavigate()
            }

            1 -> {
                onNavigate()
            }

            else -> {
                onNavigate()
            }
        }
    }
}
