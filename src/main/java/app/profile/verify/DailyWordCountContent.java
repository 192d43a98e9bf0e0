/*
 * Draws the daily new-word-count screen as a Compose lambda in two kinds, set by which constructor
 * is used. Kind 1 builds a titled page whose back handler is dropped while loading, and whose body
 * is a new kind-0 instance. Kind 0 shows a confirm dialog whose confirm action is a
 * DeferredActionLambda over the view model, the navigation controller and the captured states. The
 * dialog is visible only when the held count is positive, differs from the saved count and
 * isLoading reads false.
 */
package app.profile.verify;

import app.ui.actions.DeferredActionLambda;
import app.ui.dialogs.WordDialogs;
import lambdas.ComposableLambdaFactory;

import com.example.qiantu.profile.DailyWordCountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DailyWordCountContent implements Function2 {

    // 所有捕获的变量作为成员变量
    public final androidx.compose.runtime.MutableIntState wordCountHolder;
    public final androidx.compose.runtime.MutableState savedWordCount;
    /**
     * Must hold a Boolean. Kind 0 reads it to hide the dialog, and kind 1 reads it to drop the
     * back handler.
     */
    public final androidx.compose.runtime.State isLoading;
    public final DailyWordCountViewModel viewModel;
    public final androidx.navigation.NavController navController;
    public final androidx.compose.runtime.State ttsState;
    public final androidx.compose.runtime.State wordState;
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any non-zero value as
     * the page branch.
     */
    public final int kind;

    /**
     * Creates the kind-0 instance, which draws the dialog layer.
     */
    public DailyWordCountContent(
            androidx.compose.runtime.MutableIntState wordCountHolder,
            androidx.compose.runtime.MutableState savedWordCount,
            androidx.compose.runtime.State isLoading,
            DailyWordCountViewModel viewModel,
            androidx.navigation.NavController navController,
            androidx.compose.runtime.State ttsState,
            androidx.compose.runtime.State wordState
    ) {
        this.kind = 0;
        this.wordCountHolder = wordCountHolder;
        this.savedWordCount = savedWordCount;
        this.isLoading = isLoading;
        this.viewModel = viewModel;
        this.navController = navController;
        this.ttsState = ttsState;
        this.wordState = wordState;
        
    }

    // 第二个 Lambda 的构造函数
    public DailyWordCountContent(
            androidx.compose.runtime.MutableState isLoading,
            androidx.navigation.NavController navController,
            androidx.compose.runtime.MutableIntState wordCountHolder,
            androidx.compose.runtime.MutableState savedWordCount,
            androidx.compose.runtime.MutableState ttsState,
            DailyWordCountViewModel viewModel,
            androidx.compose.runtime.MutableState wordState
    ) {
        // Its parameter order differs from the first constructor's, and that order tells the two
        // overloads apart; this one yields kind 1, which draws the page.
        this.kind = 1;
        this.isLoading = isLoading;
        this.navController = navController;
        this.wordCountHolder = wordCountHolder;
        this.savedWordCount = savedWordCount;
        this.ttsState = ttsState;
        this.viewModel = viewModel;
        this.wordState = wordState;
    }



    @Override
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                        androidx.compose.runtime.Composer composerObj = (androidx.compose.runtime.Composer) composer;
                        int changedObj = ((Number) changed).intValue();
              // The mask keeps bits 0, 1 and 3 of changed, and drawing is skipped only when the
              // result is 2 and the composer is skipping. For example, changed 2 skips, while
              // changed 6 masks to 2 as well and changed 3 masks to 3 and draws.
              if ((changedObj & 0b1011) == 0b0010 && composerObj.getSkipping()) {
                        composerObj.skipToGroupEnd();
                        } else {                       
                        // Worked case: holder 5, saved 3 and loading false give true. Holder 3
                        // with saved 3, holder 0, or loading true each give false. savedWordCount
                        // must hold a Number, or the cast fails.
                        boolean showWordDialog =
                            wordCountHolder.getIntValue() > 0
                                    && wordCountHolder.getIntValue() != ((Number) savedWordCount.getValue()).intValue()
                                    && !(Boolean) isLoading.getValue();
            
                        // The dialog call runs on every draw of this branch; only its visible
                        // argument turns it on or off.
                        WordDialogs.confirmDialog(
                        6,
                        composerObj,
                        /* onDismiss = */ null,
                        /* onConfirm = */ new DeferredActionLambda(
                                    viewModel,
                                    navController,
                                    ttsState,
                                    wordState,
                                    wordCountHolder,
                                    2
                            ),
                            // 控制对话框是否显示
                        /* visible = */  showWordDialog
                    );
                }
                
                // Unit is returned whether the draw was skipped or done.
                return Unit.INSTANCE;
            }
            default: {
                        androidx.compose.runtime.Composer composerObj = (androidx.compose.runtime.Composer) composer;
                        int changedObj = ((Number) changed).intValue();
                if ((changedObj & 0b1011) == 0b0010 && composerObj.getSkipping()) {
                        composerObj.skipToGroupEnd();
                        } else {
                        // While isLoading reads true, onBack is passed as null instead of a
                        // NavClickHandler with code 5.
                        NavClickHandler mtdRec = ((Boolean) isLoading.getValue()) ? null : new NavClickHandler(navController, 5);
                        // The body is a fresh kind-0 instance made each time this branch draws, so
                        // the confirm dialog sits inside the titled page.
                        DailyWordCountContent deferredAction = new DailyWordCountContent(
                            wordCountHolder,
                            savedWordCount,
                            ttsState,
                            viewModel,
                            navController,
                            isLoading,
                            wordState
                        );
                        WordDialogs.titledPage(
                        /* title = */ "每日新单词数",
                        /* onBack = */ mtdRec,
                        /* body = */ ComposableLambdaFactory.composableLambda(-426470831, deferredAction, composerObj),
                        /* composer = */ composerObj,
                        /* changed = */ 390,
                        0
                    );
                }
                // Returns Unit on both the skipped and drawn paths, as kind 0 does.
                return Unit.INSTANCE;
            }
        }
    }
}
