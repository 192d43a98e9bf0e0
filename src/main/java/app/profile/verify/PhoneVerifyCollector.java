/*
 * Collects ResultEvent values from a flow and turns each one into a PhoneVerifyUiEvent, emitted on
 * the view model's _eventFlow. A DoneSignal becomes a navigation event, and an ErrorState becomes
 * a ShowToast that carries its exception message. Any other ResultEvent subtype throws. phase is
 * fixed at construction and only decides which navigation event a success produces; errors are
 * handled the same way in every phase. emit follows the coroutine convention: it returns
 * COROUTINE_SUSPENDED when the downstream emit suspends and Unit.INSTANCE otherwise.
 */
package app.profile.verify;

import app.audio2.DoneSignal;
import app.audio2.ErrorState;
import app.audio2.ResultEvent;

import com.example.qiantu.profile.PhoneVerifyViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class PhoneVerifyCollector implements FlowCollector {

    public final PhoneVerifyViewModel viewModel;

    /**
     * Case 1 and the default branch have identical code, so in effect only the difference between
     * 0 and any other value matters.
     */
    public final int phase;

    public PhoneVerifyCollector(PhoneVerifyViewModel viewModel, int phase) {
        this.phase = phase;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Phase 0 (an account chosen) sends NavigateToHome; phase 1 (phone bound) and any other
        // phase (phone changed) send NavigateToShowStudentCard.
        switch (phase) {
            case 0: {
                // The cast throws ClassCastException if the flow delivers anything that is not a
                // ResultEvent.
                ResultEvent resultEvent = (ResultEvent) value;
                boolean isDone = resultEvent instanceof DoneSignal;
                PhoneVerifyViewModel viewModel = this.viewModel;
                Object result;
                if (isDone) {
                    // The event is a singleton, so every success in this phase emits the same
                    // instance.
                    PhoneVerifyUiEvent footer = PhoneVerifyUiEvent.NavigateToHome.INSTANCE;
                    // If the downstream emit suspends, the marker is passed back unchanged so the
                    // caller resumes later through continuation. The Unit assignment below runs
                    // only when emit finished without suspending.
                    result = viewModel._eventFlow.emit(footer, continuation);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    result = Unit.INSTANCE;
                } else {
                    if (!(resultEvent instanceof ErrorState)) {
                        // Only DoneSignal and ErrorState have branches. Any other subtype makes
                        // this exception propagate out of emit.
                        throw new NoWhenBranchMatchedException();
                    }
                    // String.valueOf turns a null exception message into the text "null", so
                    // ShowToast never gets a null string.
                    result = viewModel._eventFlow.emit(new PhoneVerifyUiEvent.ShowToast(String.valueOf(((ErrorState) resultEvent).getException().getMessage())), continuation);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 1: {
                // Same steps as phase 0, with the same suspension handling; only the event sent on
                // success differs.
                ResultEvent resultEvent = (ResultEvent) value;
                boolean isDone = resultEvent instanceof DoneSignal;
                PhoneVerifyViewModel viewModel = this.viewModel;
                Object result;
                if (isDone) {
                    PhoneVerifyUiEvent tab = PhoneVerifyUiEvent.NavigateToShowStudentCard.INSTANCE;
                    result = viewModel._eventFlow.emit(tab, continuation);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    result = Unit.INSTANCE;
                } else {
                    if (!(resultEvent instanceof ErrorState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Errors produce the same ShowToast as in phase 0.
                    result = viewModel._eventFlow.emit(new PhoneVerifyUiEvent.ShowToast(String.valueOf(((ErrorState) resultEvent).getException().getMessage())), continuation);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    result = Unit.INSTANCE;
                }
                return result;
            }
            default: {
                // Behaves exactly like phase 1, so a phase value such as 2 or -1 gives the same
                // results as 1.
                ResultEvent resultEvent = (ResultEvent) value;
                boolean isDone = resultEvent instanceof DoneSignal;
                PhoneVerifyViewModel viewModel = this.viewModel;
                Object result;
                if (isDone) {
                    PhoneVerifyUiEvent tab = PhoneVerifyUiEvent.NavigateToShowStudentCard.INSTANCE;
                    result = viewModel._eventFlow.emit(tab, continuation);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    result = Unit.INSTANCE;
                } else {
                    if (!(resultEvent instanceof ErrorState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The suspension check here works the same as in the other branches; emit
                    // returns before the Unit assignment whenever the flow suspends.
                    result = viewModel._eventFlow.emit(new PhoneVerifyUiEvent.ShowToast(String.valueOf(((ErrorState) resultEvent).getException().getMessage())), continuation);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
