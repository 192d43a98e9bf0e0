// unit.TextUnits: compose ui-unit's sp under a longer name (as t0.c_2.A): ofInt(n) / sp(n) / ofDouble(d) = n.sp,
// packed as a Long (compiled form).
package unit

object TextUnits {
    @JvmStatic fun ofInt(value: Int): Long = t0.c_2.A(value)
    @JvmStatic fun sp(value: Int): Long = t0.c_2.A(value)
    @JvmStatic fun ofDouble(value: Double): Long = t0.c_2.A(value)
}
