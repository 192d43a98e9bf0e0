/*
 * Acts as a no-argument handler: on invoke it stores one term's HTML from compensateData in the
 * view model, then passes navController and an encoded compensate_report route to u_2.p.
 */
package app.query.ui

import android.net.Uri
import com.example.qiantu.models.CompensateData
import com.example.qiantu.query.HistoryViewModel
import compose.StateHolder
import androidx.navigation.u_2
import androidx.navigation.p

class CompensateReportNavAction(
    val fontSize: HistoryViewModel,
    val navController: u_2,
    val compensateData: StateHolder<CompensateData?>,
    val span: Int
) : () -> Unit {
    override fun invoke() {
        // A span of 0 selects last_term; any other value, negatives included, selects
        // second_last_term.
        when (span){
            0 ->{
                // The non-null assertion throws while compensateData still holds null.
                fontSize.setHtmlContent(compensateData.value!!.last_term)
                u_2.p(
                    navController,
                    "compensate_report/${Uri.encode("本学习期报告")}",
                    null,
                    6
                )
            }
            else->{
                fontSize.setHtmlContent(compensateData.value!!.second_last_term)
                u_2.p(
                    navController,
                    "compensate_report/${Uri.encode("上学习期报告")}",
                    null,
                    6
                )
            }
        }
    }
}
