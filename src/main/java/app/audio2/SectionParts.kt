package app.audio2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.components.CommonComponents

/** A section page: the top bar with [title] and a back arrow running [onBack], then [content] below it. */
@Composable
fun ProfileSectionTitle(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        CommonComponents.TopBar(title, onBack, null, currentComposer, 0, 4)
        content()
    }
}

/** A column that fills the space left and scrolls vertically. */
@Composable
fun ScrollColumn(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()), content = content)
}
