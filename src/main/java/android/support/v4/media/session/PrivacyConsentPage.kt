/*
 * The first-start consent page builds one paragraph in which the three policy titles are clickable
 * links, then lays out the icon, the heading, that paragraph and two buttons. A link opens the
 * policy page route inside the app, with the page's path resolved against the server base URL.
 * Agreeing hands control to the caller's onAgree, and refusing finishes the host activity.
 */
package android.support.v4.media.session

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.agreement.AgreementButtonLambda
import app.agreement.AgreementClickListener
import app.ui.screens.PolicyPageRoute
import com.example.qiantu.R
import com.example.qiantu.repository.NetworkModule
import java.net.URL

/** The policy pages the consent links open: kind (AgreementClickListener's) -> title and page on the server. */
private val policyPages = listOf(
    "用户协议" to "/private/yhxy.html",
    "隐私保护政策" to "/private/yszc.html",
    "儿童隐私协议" to "/private/child.html",
)

/**
 * privacy_consent: the first page of a first start. The three policies open in the in-app page;
 * agreeing records the consent (onAgree), refusing leaves the app.
 */
@Composable
fun PrivacyConsentPage(navController: NavController, onAgree: () -> Unit) {
    val context = LocalContext.current
    val linkColor = MaterialTheme.colorScheme.primary
    val appName = stringResource(R.string.app_name)
    val text = buildAnnotatedString {
        append("欢迎使用$appName！在使用前，请仔细阅读")
        // kind indexes policyPages, so both lists must keep the same order; the separators give
        // "《用户协议》、《隐私保护政策》和《儿童隐私协议》".
        listOf("《用户协议》", "《隐私保护政策》", "《儿童隐私协议》").forEachIndexed { kind, label ->
            if (kind > 0) append(if (kind == 1) "、" else "和")
            val (title, page) = policyPages[kind]
            val listener = AgreementClickListener(kind) {
                // page starts with "/", so it replaces any path on the base URL and keeps only its
                // scheme and host. A malformed base URL throws here, at click time.
                navController.navigate(PolicyPageRoute.build(title, URL(URL(NetworkModule.serverBaseUrl), page).toString()))
            }
            // The page path serves as the link's tag, and the Compose link listener hands the
            // clicked annotation on to AgreementClickListener.
            withLink(LinkAnnotation.Clickable(page, TextLinkStyles(SpanStyle(color = linkColor)), LinkInteractionListener { listener.onClick(it) })) {
                append(label)
            }
        }
        append("。我们仅收集学习所需的信息，用于为您提供单词学习服务。点击“同意并进入”即表示您已阅读并同意以上内容。")
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(modifier = Modifier.height(60.dp))
        Image(painter = painterResource(2131230815), contentDescription = "App Icon", modifier = Modifier.size(100.dp).padding(12.dp))
        Spacer(modifier = Modifier.height(16.dp))
        Text("用户协议与隐私保护", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onBackground)
        Spacer(modifier = Modifier.height(16.dp))
        Text(text, fontSize = 15.sp, lineHeight = 24.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The weighted spacer takes the leftover height, which pins the two buttons to the bottom
        // of the page.
        Spacer(modifier = Modifier.weight(1f))
        Button(onClick = onAgree, modifier = Modifier.fillMaxWidth().height(48.dp), shape = RoundedCornerShape(24.dp)) {
            // The label lambda is called directly with the box's scope, the current composer and 0
            // as its changed flags.
            Box { AgreementButtonLambda.agreeButton.invoke(this, currentComposer, 0) }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // If the context is not an Activity, the cast gives null and the click does nothing.
        TextButton(onClick = { (context as? Activity)?.finish() }) {
            Box { AgreementButtonLambda.disagreeButton.invoke(this, currentComposer, 0) }
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}
