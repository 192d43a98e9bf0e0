/*
 * Draws one of several content blocks chosen by the screen code, reading that block's data from a
 * single untyped State. Each branch casts state.value to the type it needs, and casts scope to
 * PaddingValues where it pads. The caller must therefore pair screen, state contents and scope
 * correctly, or a ClassCastException follows. Screen 0 switches between a spinner and a WebView,
 * screens 1 and 4 show a centred remote image above a colour-tagged list, screens 2 and 3 list
 * tips, and any other code shows a warning message. Screen 3 reuses screen 2 by building a nested
 * instance inside a card.
 */
package app.agreement

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import app.ui.actions.NavActionLambda

import app.wordbook.ui.ContentLambda

import app.profile.verify.ClassManagementUiState

import app.ui.list.ColorTaggedListLike
import app.ui.text.ColorTaggedText

import coil.compose.rememberAsyncImagePainter

import com.example.qiantu.models.CompensateData

/**
 * 按 [screen] 选择要绘制的内容块；[scope] 为外层布局传入的内边距或卡片、列表项作用域。
 */
class AgreementContent(val state: androidx.compose.runtime.State<Any?>, val screen: Int) {
    /**
     * Reading state.value inside the branches makes Compose re-run this block when the State's
     * value changes.
     */
    @Composable
    operator fun invoke(scope: Any) {
        // screen is fixed per instance, so one instance always draws the same branch and only the
        // data in state varies.
        when (screen) {
            0 -> {
                // Screen 0 requires a PaddingValues scope, which is applied to both the spinner
                // and the WebView.
                val innerPadding = scope as PaddingValues
                // A null value means there is nothing to show yet. Any non-null value must be a
                // String, or the cast throws.
                if (state.value as String? == null) {
                    // 内容尚未加载完成时显示加载指示
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                } else {
                    // The factory is NavActionLambda(19) cast to a Context-to-WebView function.
                    // The update callback is remembered per State object, so the same
                    // ContentLambda is reused across recompositions until a different State
                    // instance is passed in.
                    AndroidView(
                        factory = NavActionLambda(19) as (Context) -> WebView,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding),
                        update = remember(state) { ContentLambda(state as MutableState<*>, 1) }
                    )
                }
            }

            1 -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(scope as PaddingValues)
                    .padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                // The side spacers weigh 1 each and the image weighs 3, so the image takes three
                // fifths of the width. In a 300dp row it is 180dp wide and, with aspectRatio(1f),
                // also 180dp tall.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = rememberAsyncImagePainter("https://www.learning-portal.example/readme/img/ewm_advance.jpg"),
                        contentDescription = "QR Code",
                        modifier = Modifier
                            .weight(3f)
                            .aspectRatio(1f),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The List<String> cast is unchecked, so elements of another type are not rejected
                // at this point.
                ColorTaggedListLike(list = state.value as List<String>)
            }

            // This branch never reads scope, which lets screen 3 pass in its card scope.
            2 -> Column(
                modifier = Modifier.padding(12.dp)
            ) {
                (state.value as ClassManagementUiState).tips.forEachIndexed { idx, msg ->
                    ColorTaggedText(inputText = msg, fontSize = 16.sp, lineHeight = 26.sp, null)
                    // 最后一条之后不再画分隔线
                    if (idx < (state.value as ClassManagementUiState).tips.lastIndex) {
                        // With three tips, lastIndex is 2, so dividers follow items 0 and 1 only.
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 8.dp),
                            thickness = 1.dp,
                            color = MaterialTheme.colorScheme.outline
                        )
                    }
                }
            }

            // The card adds only margins, shape and surface colour. Its content is a fresh
            // screen-2 instance that shares the same state.
            3 -> Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {
                AgreementContent(state, 2)(this)
            }

            // Same layout as screen 1, differing only in the image that is loaded.
            4 -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(scope as PaddingValues)
                    .padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = rememberAsyncImagePainter("https://www.learning-portal.example/readme/img/ewm_service.jpg"),
                        contentDescription = "QR Code",
                        modifier = Modifier
                            .weight(3f)
                            .aspectRatio(1f),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(16.dp))
                ColorTaggedListLike(list = state.value as List<String>)
            }

            else -> Text(
                text = (state.value as CompensateData?)!!.warning_msg,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
