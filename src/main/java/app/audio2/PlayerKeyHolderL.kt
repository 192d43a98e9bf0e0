package app.audio2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.composable.ComposeLambda

/** The back button's arrow (app.wordbook.ui.ComposeSlotLambda's else kind: a top bar's back button). */
object PlayerKeyHolderL {
    @JvmField
    val stateKey = ComposeLambda(false, -413617014, BackArrow)
}

private val BackArrow: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
