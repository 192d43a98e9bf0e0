/*
 * Draws the history tab. HistoryTopBar holds the title and a help button that asks
 * HistoryViewModel to show the tips. HistoryCalendarContent stacks the check-in and review counts,
 * month arrows, a Monday-first seven-column grid from MonthGridItemsBuilder, the compensate report
 * cards and the tips dialog. Every value arrives as a State read during composition, so the
 * content recomposes whenever the view model updates one. The month arrows only call the view
 * model. The grid is drawn from whatever currentDate, firstDayOffset, daysInMonth and monthData
 * the caller passes next.
 */
package app.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import app.query.ui.MonthGridItemsBuilder
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.profile.verify.NavClickHandler
import app.query.ui.CompensateReportNavAction
import app.query.ui.ConfirmDialog
import app.query.ui.ReportCardContent
import androidx.compose.runtime.currentComposer
import app.ui.screens.ViewModelActionHandler
import com.example.qiantu.models.CompensateData
import com.example.qiantu.query.HistoryViewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

// The history calendar's parts (showHistoryScreen in ScreenHelpers.kt draws them).

/** The history tab's top bar: its title and the help icon that opens the tips. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryTopBar(viewModel: HistoryViewModel) {
    // The help button only sets the view model's tips flag; HistoryCalendarContent shows the
    // dialog while showTipsDialog is true.
    TopAppBar(
        title = { Text("学习历史") },
        actions = {
            IconButton(onClick = { viewModel.setShowTipsWin(true) }) { Icon(helpIcon(), contentDescription = "说明") }
        },
    )
}

/**
 * Check-in days and reviewed words, the month's calendar (each studied day coloured by its level A–E,
 * a tap opens that day's dates query), the compensate reports and the tips dialog.
 */
@Composable
fun HistoryCalendarContent(
    padding: PaddingValues,
    state: ScrollState,
    widthFraction: Float,
    navController: NavHostController,
    checkInDays: State<Int>,
    reviewedWords: State<Int>,
    currentDate: YearMonth,
    viewModel: HistoryViewModel,
    firstDayOffset: Int,
    daysInMonth: Int,
    formatter: DateTimeFormatter,
    monthData: State<Map<String, String>>,
    isLoadingCompensate: State<Boolean>,
    compensateData: State<CompensateData?>,
    showTipsDialog: State<Boolean>,
    tips: State<List<String>>,
) {
    // The colour scheme is read once per composition and shared by the weekday headings and the
    // warning text.
    val colors = MaterialTheme.colorScheme
    // The outer column scrolls with the caller's ScrollState and centres its child, so the
    // calendar keeps side margins on wide screens.
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(state),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The inner column takes widthFraction of the width, e.g. 0.9 leaves 5% on each side.
        Column(Modifier.fillMaxWidth(widthFraction)) {
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The two counts split the space left by the button equally through their weights.
                Text("打卡 ${checkInDays.value} 天", Modifier.weight(1f), fontSize = 15.sp)
                Text("复习 ${reviewedWords.value} 个单词", Modifier.weight(1f), fontSize = 15.sp)
                // The click is NavClickHandler kind 22 over the nav controller, and the label
                // matches the total query screen's title.
                Button(onClick = NavClickHandler(navController, 22)) { Text("全部查询") }
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The arrows change nothing here; the new month shows only when the view model's
                // state flows back in as currentDate and monthData.
                IconButton(onClick = { viewModel.previousMonth() }) { Text("<", fontSize = 18.sp) }
                // monthValue runs 1–12 without padding, so March reads as 3月.
                Text(
                    "${currentDate.year}年${currentDate.monthValue}月", Modifier.weight(1f),
                    textAlign = TextAlign.Center, fontSize = 17.sp, fontWeight = FontWeight.SemiBold,
                )
                IconButton(onClick = { viewModel.nextMonth() }) { Text(">", fontSize = 18.sp) }
            }
            Row(Modifier.fillMaxWidth()) {
                // Headings run Monday to Sunday, and firstDayOffset must count leading cells on
                // the same Monday-first basis or every day lands in the wrong column.
                listOf("一", "二", "三", "四", "五", "六", "日").forEach {
                    Text(it, Modifier.weight(1f), textAlign = TextAlign.Center, fontSize = 13.sp, color = colors.onSurfaceVariant)
                }
            }
            // firstDayOffset empty cells before day 1 (weeks start on Monday), then the days, coloured by level;
            // the grid's own height is bounded so it lays out inside the scrolling column.
            LazyVerticalGrid(
                GridCells.Fixed(7), Modifier.fillMaxWidth().heightIn(max = 600.dp), userScrollEnabled = false,
                content = MonthGridItemsBuilder(firstDayOffset, daysInMonth, currentDate, formatter, monthData, navController),
            )
            // Separates the grid from the compensate section below it.
            Spacer(Modifier.height(12.dp))
            // The spinner does not hide the cards: while a reload runs, any compensateData already
            // held is still shown under it.
            if (isLoadingCompensate.value) {
                CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            }
            // With no compensate data, neither the warning nor the cards are drawn.
            compensateData.value?.let { data ->
                if (data.warning_msg.isNotBlank()) {
                    // The warning is shown only when warning_msg is non-blank, in the
                    // error-container text colour.
                    Text(
                        data.warning_msg, Modifier.fillMaxWidth().padding(12.dp), color = colors.onErrorContainer,
                        fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center,
                    )
                }
                // Both cards read the same compensateData state, and CompensateReportNavAction
                // kinds 0 and 1 tell apart the current and previous period.
                CompensateReportCard(ReportCardContent.currentPeriod, CompensateReportNavAction(viewModel, navController, compensateData, 0))
                CompensateReportCard(ReportCardContent.previousPeriod, CompensateReportNavAction(viewModel, navController, compensateData, 1))
            }
        }
    }
    // The dialog sits outside the scrolling column and is shown while showTipsDialog is true. Tips
    // are joined with a blank line between them, e.g. ["a", "b"] becomes "a\n\nb". Closing it
    // passes the checkbox value to ViewModelActionHandler 15.
    if (showTipsDialog.value) {
        ConfirmDialog("历史记录说明", tips.value.joinToString("\n\n"), ViewModelActionHandler(15, viewModel))
    }
}

/** A compensate report's card (header: ReportCardContent's title and "查看详情"); a tap opens the report. */
@Composable
private fun CompensateReportCard(header: ReportCardContent, onOpen: () -> Unit) {
    // The whole card is the click target, so a tap anywhere on it opens the report.
    Card(Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable(onClick = onOpen)) {
        // The header is invoked as the card's ColumnScope content with the current composer and
        // changed flags 0.
        header(this, currentComposer, 0)
    }
}
