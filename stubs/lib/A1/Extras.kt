// A1.c_2 = lifecycle's CreationExtras; A1.a_2.b = CreationExtras.Empty.
package A1

typealias c_2 = androidx.lifecycle.viewmodel.CreationExtras

object a_2 {
    @JvmField val b: androidx.lifecycle.viewmodel.CreationExtras = androidx.lifecycle.viewmodel.CreationExtras.Empty
}
