/*
 * Zero-argument action on a WordsViewModel. Kind 0 retries initialisation, 1 shows the tips
 * dialog, and any other kind saves the pending commit change. Each branch returns Unit.
 */
package app.wordbook.ui;

import com.example.qiantu.list.WordsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WordsActions implements Function0 {
    public final int kind;
    public final WordsViewModel viewModel;

    public WordsActions(WordsViewModel wordsViewModel, int i) {
        this.kind = i;
        this.viewModel = wordsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onRetryInit();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.setShowTipsDialog(true);
                return Unit.INSTANCE;
            default:
                this.viewModel.saveCommitChange();
                return Unit.INSTANCE;
        }
    }
}
