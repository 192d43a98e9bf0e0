package login

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import com.example.qiantu.models.LoginInfo

/** An account row's headline (ItemContentLambda 2): " 学号     姓名" as the list's header spaces them. */
class LoginInfoContent(private val kind: Int, private val info: LoginInfo) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) =
        O.runComposable(composer) { Text(" " + info.code + "     " + info.name, fontSize = 16.sp) }
}
