package com.example.qiantu.progress

import android.content.Context
import app.progress.charts.BarChartBuilder
import app.progress.charts.PunchChartFactory
import com.github.mikephil.charting.charts.BarChart

/** The grade-count chart as the progress screen builds it: PunchChartFactory makes the chart. */
fun createGradeCountChart(context: Context, gridColor: Int, textColor: Int): BarChart =
    PunchChartFactory(gridColor, textColor)(context)

/** Fills the chart with the grade counts (BarChartBuilder's chart kind); textColor colours the values. */
fun updateGradeCountChart(chart: BarChart, gradeCountData: Map<String, Map<Int, Int>>, textColor: Int) {
    BarChartBuilder(gradeCountData, textColor)(chart)
}
