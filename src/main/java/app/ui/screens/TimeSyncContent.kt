/*
 * Draws the app's bottom navigation bar, a network-time mismatch panel, option tabs, a tips dialog
 * body and the update screen's top bar, each as a small composable driven by state passed in. The
 * bottom bar reads the current back-stack entry as state and builds its tab list from
 * AppNavigationUiState on every recomposition. The other composables either read MutableState
 * values or write an index or callback back to their caller. None of them keeps state of its own.
 */
package app.ui.screens

import app.profile.verify.VmUiState
import app.ui.components.TopBar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * 底部导航项的标签，当前页面属于该路由时高亮
 */
@Composable
internal fun NavRouteLabel(route: NavRoute, currentDestination: NavDestination?) {
    // Walking the hierarchy lets a destination nested under a tab's graph still count as selected;
    // a null destination ends the chain in null, and the == true comparison turns that into false.
    val isSelected = currentDestination?.hierarchy?.any { it.route == route.routeName } == true
    Text(
        text = route.label,
        modifier = Modifier.fillMaxWidth(),
        color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center
    )
}

/**
 * 底部导航栏
 */
@Composable
internal fun AppBottomBar(
    navController: NavHostController,
    uiState: MutableState<AppNavigationUiState>
) {
    // Collecting the entry as state recomposes the bar on each navigation change; before any
    // destination is set the entry is null, so currentDestination is null too.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    // Holds all six top-level routes whatever uiState says, and only decides whether the bar
    // appears, so a top-level screen whose tab is hidden for this user still shows the bar.
    val allRoutes = listOf<NavRoute>(CheckinRoute.CHECKIN, BookPlanRoute.BOOK_PLAN, HistoryRoute.HISTORY_ICON, BookHistoryRoute.BOOK_HISTORY_ICON, WordsRoute.WORDS_ICON, ProfileRoute.PROFILE_ICON)
    // Insertion order is the on-screen tab order. For example, maxTeacherLevel 2 with studyScope
    // "ALL" gives check-in, book plan, profile, history and words, with no book-history tab.
    val visibleRoutes = buildList<NavRoute> {
        add(CheckinRoute.CHECKIN)
        add(BookPlanRoute.BOOK_PLAN)
        // The book-history tab is added only when maxTeacherLevel is 1 or less, which includes zero.
        if (uiState.value.maxTeacherLevel <= 1) {
            add(BookHistoryRoute.BOOK_HISTORY_ICON)
        }
        // The profile tab is added only when studyScope exactly equals "ALL", case-sensitive.
        if (uiState.value.studyScope == "ALL") {
            add(ProfileRoute.PROFILE_ICON)
        }
        add(HistoryRoute.HISTORY_ICON)
        add(WordsRoute.WORDS_ICON)
    }
    // 仅在顶级路由页面显示导航栏
    if (allRoutes.any { it.routeName == currentDestination?.route }) {
        // The visibility test compares route strings exactly instead of walking the hierarchy, so
        // a destination nested below a tab hides the bar while selection below would still light
        // that tab.
        NavigationBar(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        ) {
            // Each click pushes the tab's routeName onto the back stack through navigate.
            visibleRoutes.forEach { route ->
                NavigationBarItem(
                    selected = currentDestination?.hierarchy?.any { it.route == route.routeName } == true,
                    onClick = { navController.navigate(route.routeName) },
                    icon = {},
                    label = { NavRouteLabel(route, currentDestination) }
                )
            }
        }
    }
}

/**
 * 时间同步内容
 */
@Composable
internal fun TimeSyncContent(
    isTimeSyncChecking: MutableState<Boolean>,
    timeDiffMs: MutableState<Long?>
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The checking flag is tested first, so an older timeDiffMs stays hidden while a new check
        // runs; null after checking is shown as a failed network-time fetch.
        if (isTimeSyncChecking.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
            Text("正在检查时间...", fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else if (timeDiffMs.value == null) {
            Text("无法获取网络时间，请检查网络连接", fontSize = 14.sp, color = MaterialTheme.colorScheme.error)
        } else {
            // The assertion relies on the null branch above having already been taken for a null
            // value.
            val diff = timeDiffMs.value!!
            // Integer division splits the difference into whole minutes and the leftover whole
            // seconds and drops the milliseconds; for example, 125400 ms shows as 2 minutes 5
            // seconds.
            val minutes = diff / 60000
            val seconds = (diff % 60000) / 1000
            Text(text = "您的设备时间与标准时间相差：", fontSize = 14.sp)
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "${minutes}分${seconds}秒",
                color = MaterialTheme.colorScheme.error,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "请到设备设置中校准时间\n或开启自动设置时间",
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Only the message is shown here and no timer is started, so any recheck depends on
            // whoever updates the two states.
            Text(
                text = "每10秒自动重新检查...",
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
            )
        }
    }
}

/**
 * 选项标签页，点击后更新选中下标
 */
@Composable
internal fun OptionTabs(options: List<String>, selectedIndex: MutableIntState) {
    // Emits one Tab per option with no row container around them, so the caller supplies the tab
    // row; selection is by list index, which keeps duplicate labels distinct.
    options.forEachIndexed { index, option ->
        Tab(
            selected = selectedIndex.intValue == index,
            onClick = { selectedIndex.intValue = index },
            text = { Text(option) }
        )
    }
}

/**
 * 提示弹窗内容：右上角关闭按钮与提示图片
 */
@Composable
internal fun TipsDialogContent(modifier: Modifier, onDismiss: () -> Unit) {
    // Background comes before padding, so the white rounded card includes the 16 dp inner padding.
    Box(modifier = modifier.background(Color.White, RoundedCornerShape(16.dp)).padding(16.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Aligned to End inside the centered column, so the button sits at the right edge;
            // clicking only calls onDismiss, and the caller decides whether the dialog closes.
            IconButton(
                onClick = { onDismiss() },
                modifier = Modifier.align(Alignment.End).size(32.dp)
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
            // The bottom padding sits inside the fixed 350 dp size, so the drawn image area is
            // smaller than 350 dp in height.
            Image(
                painter = painterResource(id = 2131230836),
                contentDescription = "Tips",
                modifier = Modifier.size(350.dp).padding(bottom = 16.dp)
            )
        }
    }
}

/**
 * 应用更新页顶栏，强制更新时不提供返回操作
 */
@Composable
internal fun UpdateTopBar(updateState: MutableState<VmUiState>, navController: NavController) {
    // needUpgrade is read from state, so a change recomposes the bar with the new back action;
    // when not forced, back pops the navigation stack.
    val onBack: (() -> Unit)? = if (!updateState.value.needUpgrade) {
        { navController.popBackStack() }
    } else {
        null
    }
    TopBar("应用更新", onBack)
}
