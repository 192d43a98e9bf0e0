/*
 * Acts as a three-argument callback taking a list of tab positions, a composer and an int, and
 * renders an indicator for the tab at index tabState.j(). Both modes run the same steps. Each
 * looks up that position, builds a modifier from C0.a1_2.a and G.M0_2(5, position), reads a
 * palette through composer.k, and passes the palette's a field to O.B1_2.a.a.
 */
package app.ui.actions

import Q.*
import kotlin.jvm.functions.Function3

 class TabIndicator (
    private val tabState: Q.k0_2,
    private val mode: Int
) : Function3<List<Any?>, Q.q_2, Int, Unit> {
    /**
     * p3 is never read in either branch.
     */
    override fun invoke(p1: List<Any?>, p2: Q.q_2, p3: Int) {
        when (mode) {
            0 -> {
                val tabPositions = p1
                val composer = p2
                
                // tabState.j() must be a valid index into the list, otherwise
                // IndexOutOfBoundsException is thrown; the element must also be an O.z1_2.
                val currentTabPosition = tabPositions[tabState.j()] as O.z1_2
                val modifier = c0.k_2(
                    C0.a1_2.a,
                    G.M0_2(5, currentTabPosition)
                )
                
                val colorPalette = composer.k(O.L.a) as O.J_2
                // Draws the indicator under the currently selected tab
                O.B1_2.a.a(
                    modifier,
                    0.0f,
                    colorPalette.a,
                    composer,
                    0,
                    2
                )
            }
            else -> {
                val tabPositions = p1
                val composer = p2
                
                val currentTabPosition = tabPositions[tabState.j()] as O.z1_2
                val modifier = c0.k_2(
                    C0.a1_2.a,
                    G.M0_2(5, currentTabPosition)
                )
                
                val colorPalette = composer.k(O.L.a) as O.J_2
                // Draws the indicator under the currently selected tab
                O.B1_2.a.a(
                    modifier,
                    0.0f,
                    colorPalette.a,
                    composer,
                    0,
                    2
                )
            }
        }
    }
}
