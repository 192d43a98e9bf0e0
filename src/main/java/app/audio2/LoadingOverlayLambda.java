/*
 * Captures the arguments of one ComposeScreens.LoadingScreen call so the Compose runtime can call
 * it again as a function of a Composer and a changed-flags value. The overlay flag, view model,
 * dismiss callback and both bitmasks are replayed unchanged; only the composer comes from the
 * caller.
 */
package app.audio2;

import app.composeui.ComposeScreens;

import com.example.qiantu.utils.LoadingViewModel;

import androidx.compose.runtime.Composer;
import compose.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoadingOverlayLambda implements Function2 {
    public final Function0 $onDismiss;
    /**
     * Bitmask of changed parameters recorded at capture time; the later call uses this, not the
     * value it is handed.
     */
    public final int $$changed;
    public final int $$default;
    public final boolean $showOverlay;

    public final LoadingViewModel $viewModel;

    public LoadingOverlayLambda(boolean showOverlay, LoadingViewModel loadingViewModel, Function0 onDismiss, int changed, int defaults) {
        this.$showOverlay = showOverlay;
        this.$viewModel = loadingViewModel;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The lowest bit is forced on before refreshChangedFlags adjusts the mask; $$default is
        // passed through unchanged.
        ComposeScreens.LoadingScreen(this.$showOverlay, this.$viewModel, this.$onDismiss, composer, ComposerUtils.refreshChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
