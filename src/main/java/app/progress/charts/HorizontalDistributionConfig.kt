package app.progress.charts

import androidx.compose.ui.graphics.Color

/**
 * 通用横向分布图配置类
 */
data class HorizontalDistributionConfig(
    val title: String,
    val yAxisLabel: String,
    // X轴标签
    val xAxisLabel: String = "人",
    val personalDataLabel: String,
    val markerLineColor: Color = Color(0xFFFF5722),
    val barCount: Int,
    // 图表高度
    val chartHeight: Int = 380,
    val rangeStart: Float,
    val rangeStep: Float,
    val yAxisFormat: String = "%.0f"
)
