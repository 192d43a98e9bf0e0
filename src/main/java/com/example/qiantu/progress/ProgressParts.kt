package com.example.qiantu.progress

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.TopBar
import com.example.qiantu.models.ChartItem

/** The progress tab's top bar (a bottom tab: no back arrow). */
@Composable
fun ProgressTopBar() {
    TopBar("学情统计", null)
}

/** A chart without a view of its own: its name and its data as sent. */
@Composable
fun ChartItemSummary(chartItem: ChartItem) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(chartItem.name, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(chartItem.data, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
    }
}
