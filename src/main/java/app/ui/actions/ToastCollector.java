/*
 * Turns UI events from a flow into Android toasts on the stored context. Kind 0 accepts ShowToast
 * events. Any other kind accepts PhoneVerifyUiEvent and shows a toast only for its ShowToast case.
 */
package app.ui.actions;

import app.profile.verify.PhoneVerifyUiEvent;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ToastCollector implements FlowCollector {

  public final int kind;
  public final android.content.Context context;

  public ToastCollector(android.content.Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override // kotlinx.coroutines.flow.FlowCollector
  public final Object emit(Object obj, Continuation continuation) {
    int kind = this.kind;
    android.content.Context context = this.context;

    if (kind == 0) {
      ShowToast showToastEvent = (ShowToast) obj;
      // A null event passes the cast but fails instanceof, so it ends in
      // NoWhenBranchMatchedException.
      if (showToastEvent instanceof ShowToast) {
        // Duration 1 is Toast.LENGTH_LONG.
        android.widget.Toast.makeText(context, showToastEvent.getMessage(), 1).show();
        return Unit.INSTANCE;
      }
      throw new NoWhenBranchMatchedException();
    }

    PhoneVerifyUiEvent phoneVerifyUiEvent = (PhoneVerifyUiEvent) obj;
    // Other PhoneVerifyUiEvent subtypes are ignored, and the call still returns Unit.
    if (phoneVerifyUiEvent instanceof PhoneVerifyUiEvent.ShowToast) {
      android.widget.Toast.makeText(context, ((PhoneVerifyUiEvent.ShowToast) phoneVerifyUiEvent).getMessage(), 1).show();
    }
    return Unit.INSTANCE;
  }
}
