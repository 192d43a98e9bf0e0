/*
 * No-argument callback that runs one of four actions on a shared PhoneVerifyViewModel, chosen by
 * actionKind. Kinds 0 and 2 both pass a newly built LoginInfo to applyAccount. Kind 1 hides the
 * warning shown without login, and every other kind hides the warning shown with login.
 */
package app.profile.verify;

import com.example.qiantu.models.LoginInfo;
import com.example.qiantu.profile.PhoneVerifyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhoneVerifyAction implements Function0 {

    public final PhoneVerifyViewModel viewModel;

    public final int actionKind;

    public PhoneVerifyAction(PhoneVerifyViewModel viewModel, int actionKind) {
        this.actionKind = actionKind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.actionKind) {
            case 0: {
                PhoneVerifyViewModel viewModel = this.viewModel;
                // The LoginInfo comes from its no-argument constructor, so applyAccount receives
                // whatever defaults that constructor sets.
                LoginInfo loginInfo = new LoginInfo();
                viewModel.applyAccount(loginInfo);
                return Unit.INSTANCE;
            }
            case 1: {
                this.viewModel.setShowWarningWithoutLogin(false);
                return Unit.INSTANCE;
            }
            case 2: {
                PhoneVerifyViewModel viewModel = this.viewModel;
                LoginInfo loginInfo = new LoginInfo();
                viewModel.applyAccount(loginInfo);
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.setShowWarningWithLogin(false);
                return Unit.INSTANCE;
            }
        }
    }
}
