/*
 * Zero-argument action bound to a BookPlanViewModel. Kind 0 retries initialisation, and any other
 * kind sets the tips dialog flag to true. Both branches return Unit.
 */
package app.wordbook.ui;

import com.example.qiantu.list.BookPlanViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookPlanActions implements Function0 {
    public final int kind;
    public final BookPlanViewModel viewModel;

    public BookPlanActions(BookPlanViewModel bookPlanViewModel, int i) {
        this.kind = i;
        this.viewModel = bookPlanViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onRetryInit();
                return Unit.INSTANCE;
            default:
                this.viewModel.setShowTipsDialog(true);
                return Unit.INSTANCE;
        }
    }
}
