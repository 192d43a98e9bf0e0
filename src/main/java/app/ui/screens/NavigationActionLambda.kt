package app.ui.screens

import com.example.qiantu.AppNavigationViewModel
import com.example.qiantu.query.DatesQueryViewModel

/** The consent page's callback type (b_2.k's onAgree), and a help button's. */
typealias AgreementCallback = NavigationActionLambda

/**
 * Kind 0: the privacy consent is given (AppNavigationViewModel records it; the start rules then
 * move on). Kind 8: the dates query's help button shows its tips.
 */
class NavigationActionLambda(val kind: Int, val viewModel: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> (viewModel as DatesQueryViewModel).setShowTipsWin(true)
            else -> (viewModel as AppNavigationViewModel).onPrivacyConsentAgreed()
        }
    }
}
