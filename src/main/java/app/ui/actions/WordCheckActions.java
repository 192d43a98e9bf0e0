/*
 * Wraps a WordCheckViewModel as a no-argument callback. Kind 0 starts the check and any other kind
 * moves to the next word, returning Unit either way.
 */
package app.ui.actions;

import com.example.qiantu.checkin.WordCheckViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WordCheckActions implements Function0 {

  public final int kind;

  public final WordCheckViewModel viewModel;

  public WordCheckActions(WordCheckViewModel wordCheckViewModel, int kind) {
    this.kind = kind;
    this.viewModel = wordCheckViewModel;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    int kind = this.kind;
    WordCheckViewModel viewModel = this.viewModel;
    switch (kind) {
      case 0:
        viewModel.startCheck();
        return Unit.INSTANCE;
      // Any nonzero kind, negative values included, lands here.
      default:
        viewModel.setNextWord();
        return Unit.INSTANCE;
    }
  }
}
