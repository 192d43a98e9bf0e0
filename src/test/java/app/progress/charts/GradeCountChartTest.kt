/*
 * Renders the grade-count bar chart off screen under Robolectric's native graphics and reads its
 * pixels back. The chart is built and fed a map of grade to level to count. It is then measured
 * and laid out at 800 by 600 and drawn into a bitmap. runs() scans one pixel column from the
 * bottom of the plot upward and groups the pixels that exactly match a grade's colour into
 * (colour, height) runs, so bar order, stacking and relative heights can be checked.
 */
package app.progress.charts

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import com.example.qiantu.progress.createGradeCountChart
import com.example.qiantu.progress.updateGradeCountChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GradeCountChartTest {
    /**
     * Colours are matched exactly, so blended edge pixels match neither and are skipped rather
     * than counted.
     */
    private val first = Color.rgb(255, 206, 86) // 一年级's colour
    private val second = Color.rgb(54, 162, 235) // 二年级's colour

    @Test
    fun gradeCountsAreDrawnAsStackedBarsOverTheirLevels() {
        val chart = createGradeCountChart(RuntimeEnvironment.getApplication(), Color.LTGRAY, Color.BLACK)
        val counts = mapOf("一年级" to mapOf(2 to 3), "二年级" to mapOf(2 to 1, 5 to 2))
        updateGradeCountChart(chart, counts, Color.BLACK)
        chart.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY))
        chart.layout(0, 0, 800, 600)
        val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))

        val plot = chart.viewPortHandler.contentRect
        // Bar colours met going up the column at level + 0.5 on the 2..10 x axis, as (colour, pixels).
        fun runs(x: Float): List<Pair<Int, Int>> {
            // The test takes the x axis to span 2 to 10, eight units, so x = 2.5 lands at
            // plot.left plus width / 16.
            val px = (plot.left + (x - 2f) / 8f * plot.width()).toInt()
            val out = ArrayList<Pair<Int, Int>>()
            for (py in plot.bottom.toInt() - 1 downTo plot.top.toInt()) {
                val c = bitmap.getPixel(px, py)
                if (c != first && c != second) continue
                if (out.lastOrNull()?.first == c) out[out.size - 1] = c to out.last().second + 1 else out.add(c to 1)
            }
            return out
        }

        val level2 = runs(2.5f)
        assertEquals(listOf(first, second), level2.map { it.first })
        // Level 2 holds 3 for 一年级 under 1 for 二年级, so the upper run is the height of a count of 1;
        // level 2's lower run must be three times it and level 5's single run twice it, within 4
        // pixels.
        val unit = level2[1].second.toFloat()
        assertTrue("a count of 1 is a visible bar", unit > 20)
        assertEquals(3 * unit, level2[0].second.toFloat(), 4f)
        val level5 = runs(5.5f)
        assertEquals(listOf(second), level5.map { it.first })
        assertEquals(2 * unit, level5[0].second.toFloat(), 4f)
        for (empty in listOf(3.5f, 4.5f, 6.5f, 9.5f)) assertEquals(emptyList<Pair<Int, Int>>(), runs(empty))
        // The y axis starts at 0: the level-2 bar reaches the bottom of the plot.
        assertEquals(first, bitmap.getPixel((plot.left + plot.width() / 16f).toInt(), plot.bottom.toInt() - 2))
    }
}
