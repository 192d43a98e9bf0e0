/*
 * Flow whose variant picks one of two behaviours. Variant 0 combines an array of flows using a
 * NavigationStateCombiner built on the AppNavigationViewModel held in extra. Any other variant
 * forwards a single upstream flow through a FlowCollectorWrapper bound to an EventHandler. The
 * flows and extra fields are typed Object and are cast only inside collect.
 */
package app.ui.screens;

import app.sync.FlowCollectorWrapper;

import com.example.qiantu.AppNavigationViewModel;

import events.EventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombiningFlow implements Flow {
    public final int variant;

    public final Object flows;

    public final Object extra;

    public CombiningFlow(int variant, Object flows,
            Object extra) {
        this.variant = variant;
        this.flows = flows;
        this.extra = extra;
    }

    @Override
    public Object collect(
            FlowCollector flowCollector,
            Continuation continuation) {
        // A wrong type in flows or extra shows up as a ClassCastException here, on the first
        // collect, not in the constructor.
        switch (this.variant) {
            case 0:
                Flow[] array = (Flow[]) this.flows;
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                Object object = CombineKt.combineInternal(flowCollector, array, new FlowArrayFactory(array, 0), new NavigationStateCombiner(null, (AppNavigationViewModel) this.extra), continuation);
                if (object != coroutineSuspended) {
                    object = Unit.INSTANCE;
                }
                // Returns the coroutine suspension marker while combining is suspended, and Unit
                // once it has finished.
                return object == coroutineSuspended ? object : Unit.INSTANCE;
            default:
                // Downstream values reach flowCollector only through the wrapper, so the
                // EventHandler sees each of them.
                Object eventHandler = ((Flow) this.flows).collect(new FlowCollectorWrapper(2, flowCollector, (EventHandler) this.extra), continuation);
                return eventHandler == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? eventHandler : Unit.INSTANCE;
        }
    }
}
