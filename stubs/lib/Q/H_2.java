// Maps Q.H_2, the shrunk name of androidx.compose.runtime.DisposableEffectResult (the value a DisposableEffect
// block returns; dispose() runs when the effect leaves). An interface, not a typealias, so Java classes can implement it.
package Q;

public interface H_2 extends androidx.compose.runtime.DisposableEffectResult {
}
