/*
 * Renders a titled distribution chart from a ChartItem: the student's point is parsed from JSON
 * once per distinct value, the bars are drawn, then a marker legend and optional student-text,
 * interpretation and tips cards follow. HorizontalDistributionChart owns layout and parsing and
 * passes only the numeric student value down. DistributionBars precomputes the total count and the
 * cumulative offset of each bin, then hands drawing to DistributionBarsContent. Config supplies
 * title, colours, height and the unit that picks the label format.
 */
package app.progress.charts

import androidx.compose.foundation.background
import b3.AppScreens.Companion.InterpretationCard
import b3.AppScreens.Companion.StudentDataCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.qiantu.models.ChartItem
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlin.Pair
import kotlin.Triple

/**
 * 通用横向分布图组件
 * 通过本人数据标记线显示
 * 结构：上部分为图表，下部分为解读和统计口径
 */
@Composable
fun HorizontalDistributionChart(
    chartItem: ChartItem, 
    config: HorizontalDistributionConfig,
    distributionData: List<DistributionItem>
) {
    val tips = chartItem.tips // 统计口径
    val interpret = chartItem.interpret // 图解
    val studentData = chartItem.student_data // 学生文本
    val studentPoint = chartItem.student_point // 学生数据

    // 标题
    Text(
        config.title,
        modifier = Modifier.fillMaxWidth(1f),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    Spacer(Modifier.height(16.dp))

    if (distributionData.isNotEmpty()) {
        // 缓存解析学生数据，避免每次重组都重新计算
        val studentDataPair = remember(studentPoint) {
            try {
                // Null, blank and the literal "[]" short-circuit to null without parsing; any
                // other malformed text throws and is caught below.
                if (studentPoint != null && studentPoint.isNotBlank() && studentPoint != "[]") {
                    // Only the first inner array is read; for example [["本人", "12.5"]] yields
                    // Pair("本人", 12.5f), and any further rows are ignored.
                    val rootArray = Json.parseToJsonElement(studentPoint).jsonArray
                    if (rootArray.isNotEmpty()) {
                        val x = rootArray[0].jsonArray
                        if (x.size >= 2) {
                            // A JSON null label gives null from contentOrNull, so the label falls
                            // back to an empty string.
                            val yAxisLabel = x[0].jsonPrimitive.contentOrNull ?: ""
                            val yValueElement = x[1].jsonPrimitive
                            // Both a quoted "12.5" and a bare 12.5 have content "12.5" and parse
                            // to 12.5f; non-numeric text gives null, which hides the marker.
                            val yValue = yValueElement.content.toFloatOrNull()
                            if (yValue != null) Pair(yAxisLabel, yValue) else null
                        } else null
                    } else null
                } else null
            } catch (e: Exception) {
                // Failures such as an element that is an object instead of an array or primitive
                // land here, so the marker is hidden instead of composition failing.
                null
            }
        }

        // 使用简化的柱状图显示
        DistributionBars(distributionData, studentDataPair?.second, config, Modifier.fillMaxWidth(1f).height(config.chartHeight.dp))
        
        // 简化的学生数据标记
        if (studentDataPair != null) {
            // This label comes from the parsed JSON and shadows nothing in config;
            // config.yAxisLabel is still read separately below.
            val (yAxisLabel, yTargetValue) = studentDataPair
            
            Spacer(Modifier.height(8.dp))
            
            // 显示学生数据标记
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 标记线
                Box(modifier = Modifier
                    .width(24.dp)
                    .height(2.dp)
                    .background(config.markerLineColor, RectangleShape))

                Spacer(Modifier.width(8.dp))

                // 标签
                val label = if (config.yAxisLabel == "秒") {
                    "$yAxisLabel: ${"%.1f".format(yTargetValue)} 秒"
                } else {
                    "$yAxisLabel: ${yTargetValue.toInt()}%"
                }
                // With unit "秒" the value keeps one decimal, e.g. 12.34 becomes "12.3 秒"; any
                // other unit truncates to a whole percent, e.g. 87.9 becomes "87%".
                Text(label, color = config.markerLineColor, fontSize = 12.sp)
            }
        }
    } else {
        // With no bins, the student marker is skipped as well, even if studentPoint holds a valid
        // value.
        Text(
            "暂无数据",
            modifier = Modifier.fillMaxWidth(1f).padding(vertical = 48.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }

    Spacer(Modifier.height(16.dp))

    // -------- 图解与统计口径 --------
    // 学生文本显示
    if (!studentData.isNullOrBlank()) {
        // The student text card depends only on student_data, so it appears even when the
        // distribution is empty.
        StudentDataCard(studentData)
        Spacer(Modifier.height(12.dp))
    }

    // The interpretation and tips cards are likewise shown regardless of whether bars were drawn.
    if (interpret.isNotEmpty()) {
        InterpretationCard(
            title = "📊 数据解读",
            items = interpret,
            bgColor = MaterialTheme.colorScheme.secondaryContainer,
            textColor = MaterialTheme.colorScheme.onSecondaryContainer,
        )
        Spacer(Modifier.height(12.dp))
    }

    if (tips.isNotEmpty()) {
        InterpretationCard(
            title = "📋 统计口径",
            items = tips,
            bgColor = MaterialTheme.colorScheme.tertiaryContainer,
            textColor = MaterialTheme.colorScheme.onTertiaryContainer,
        )
    }
}

/**
 * 简化的区间横向柱状图显示
 */
@Composable
private fun DistributionBars(
    distributionData: List<DistributionItem>,
    studentValue: Float?,
    config: HorizontalDistributionConfig,
    modifier: Modifier
) {
    val xAxisLabelColor = MaterialTheme.colorScheme.onSurface
    val yAxisLabelColor = MaterialTheme.colorScheme.surfaceVariant
    
    // 计算总人数
    val totalPeople = remember(distributionData) {
        // Total over all bins, recomputed only when the distributionData key changes; it is 0 when
        // every count is 0.
        distributionData.sumOf { it.count }
    }
    
    // 预处理背景块数据（包含每块柱子之前的累计频数）
    val bgBlocks = remember(distributionData) {
        // Each Triple is (count before this bin, this bin's count, this bin's rangeStart); for
        // counts [3, 5, 2] the offsets are 0, 3 and 8.
        var cum = 0
        distributionData.map { item ->
            val res = Triple(cum, item.count, item.rangeStart)
            cum += item.count
            res
        }
    }

    // The incoming modifier already fixes full width and the height from config.chartHeight, so
    // the content draws inside that box.
    Box(modifier = modifier) {
        // 背景块 + 固定条宽标注
        DistributionBarsContent(
            distributionData = distributionData,
            totalPeople = totalPeople,
            config = config,
            yAxisLabelColor = yAxisLabelColor,
            bgBlocks = bgBlocks,
            studentValue = studentValue,
            xAxisLabelColor = xAxisLabelColor
        )
    }
}
