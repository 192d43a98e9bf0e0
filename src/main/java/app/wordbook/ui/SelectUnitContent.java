/*
 * Composable body that shows a dialog with an escaped title. The dialog gets an action built from
 * the view model, state and enabled flag, plus a content lambda wrapping a kind-3 KbSelectPanel.
 */
package app.wordbook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.example.qiantu.list.KbSelectViewModel;
import app.ui.dialogs.WordDialogs;

import app.composable.ComposableLambdaFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectUnitContent implements Function2 {
    public final boolean enabled;
    public final KbSelectViewModel viewModel;
    public final State state;

    public SelectUnitContent(boolean enabled, KbSelectViewModel kbSelectViewModel, State snapshotState) {
        this.enabled = enabled;
        this.viewModel = kbSelectViewModel;
        this.state = snapshotState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue() & 11;
        // Uses the same skip test as the other composables: a masked value of 2 with a skipping
        // composer leaves the previous output in place.
        if (intValue == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            KbSelectViewModel model = this.viewModel;
            // A new ViewModelActionFunction and a new KbSelectPanel are built on every pass that
            // isn't skipped. The content lambda is requested from ComposableLambdaFactory with a
            // fixed key and the current composer.
            WordDialogs.dialog("\u9009\u62e9\u8d77\u59cb\u5355\u5143", new ViewModelActionFunction(0, model, this.state, this.enabled), ComposableLambdaFactory.create(-2096959068, new KbSelectPanel(model, 3), composer), composer, 390, 0);
        }
        return Unit.INSTANCE;
    }
}
