/*
 * Wraps a ReadBookViewModel as a no-argument callback whose fixed kind picks the action. Kind 0
 * shrinks the translation font size, 1 enlarges it, and anything else marks reading finished. Each
 * call returns Unit.
 */
package app.ui.actions;

import com.example.qiantu.checkin.ReadBookViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReadBookActions implements Function0 {

  public final int kind;

  public final ReadBookViewModel viewModel;

  public ReadBookActions(ReadBookViewModel readBookViewModel, int kind) {
    this.kind = kind;
    this.viewModel = readBookViewModel;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    int kind = this.kind;
    ReadBookViewModel viewModel = this.viewModel;
    switch (kind) {
      case 0:
        viewModel.decreaseTransFontSize();
        return Unit.INSTANCE;
      case 1:
        viewModel.increaseTransFontSize();
        return Unit.INSTANCE;
      // Covers every kind except 0 and 1, for example 2 or -1.
      default:
        viewModel.onReadFinished();
        return Unit.INSTANCE;
    }
  }
}
