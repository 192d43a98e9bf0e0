/*
 * Implements a Flow whose collect behaviour is chosen by an integer kind fixed at construction.
 * For kinds 0 to 11 the source is a single upstream Flow. It is collected through a
 * SwitchingFlowCollector built with the same kind, so the downstream collector receives whatever
 * that wrapper passes on. For any other kind the source is an array of flows merged through
 * CombineKt.combineInternal. Collecting returns the coroutine suspension marker when upstream
 * suspends, and Unit once it completes.
 */
package app.ui.actions;

import app.session.FlowErrorHandler;
import app.ui.screens.FlowArrayFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class RoutedFlow implements Flow {

  /**
   * Picks both how source is read and which behaviour the wrapping SwitchingFlowCollector is
   * given.
   */
  public final int kind;

  /**
   * Typed only as Object: it is a Flow for kinds 0 to 11 and a Flow array otherwise. A mismatch
   * throws ClassCastException when collect runs, not at construction.
   */
  public final Object source;

  public RoutedFlow(int kind, Object obj) {
    this.kind = kind;
    this.source = obj;
  }

  @Override // kotlinx.coroutines.flow.Flow
  public final Object collect(FlowCollector flowCollector, Continuation continuation) {
    int kind = this.kind;
    Object obj = this.source;

    // Kind 11 is tested before the switch but takes the same path as kinds 0 to 10.
    if (kind == 11) {
      Object result = ((Flow) obj).collect(new SwitchingFlowCollector(flowCollector, 11), continuation);
      // Passing COROUTINE_SUSPENDED through lets the caller suspend and resume later. Any other
      // result means upstream finished, so Unit is returned.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
    switch (kind) {
      case 0: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 0), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 1: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 1), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 2: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 2), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 3: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 3), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 4: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 4), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 5: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 5), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 6: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 6), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 7: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 7), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 8: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 8), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 9: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 9), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      case 10: {
        Flow flow = (Flow) obj;
        Object result = flow.collect(new SwitchingFlowCollector(flowCollector, 10), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
      default: {
        // Reached for every kind not listed, such as 12 or -1, so such instances must carry a Flow
        // array.
        Flow[] flows = (Flow[]) obj;
        // The same array is handed to FlowArrayFactory, and FlowErrorHandler is built with fixed
        // arguments. The combined values go straight to the caller's collector.
        Object result = CombineKt.combineInternal(flowCollector, flows,
            new FlowArrayFactory(flows, 1), new FlowErrorHandler(3, null, 10), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
    }
  }
}
