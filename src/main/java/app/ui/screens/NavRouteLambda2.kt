/*
 * Maps each navigation destination to its screen. caseIndex picks one of ten bodies, and every
 * body passes the captured backStackEntry and the composer to a screen function. Cases 4, 5, 7 and
 * 8 first read route values from it.c() on the second argument, using empty strings or 0 when that
 * result is null. Cases 4 and 8 also percent-decode their strings with Uri.decode before use. Any
 * caseIndex outside 0 to 8 falls to the else body.
 */
package app.ui.screens

import Q.*
import androidx.navigation.c
import android.net.Uri
import app.ui.intro.AppScreens
import com.example.qiantu.models.ChangeNameType
import app.screens.ScreenHelpers
import java.util.Locale
import pages.NavScreens
import pages.WebScreens
import words.WordDialogs

/**
 * backStackEntry is captured at construction and handed to whichever screen caseIndex selects. The
 * second invoke argument is read only for route values.
 */
class NavRouteLambda2(
    @JvmField val backStackEntry: androidx.navigation.K_2,
    @JvmField val caseIndex: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Every branch casts p1 and p2 and converts p4 to Int. Passing other types throws before any
     * screen is drawn.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (caseIndex) {
        0 -> run {
            p1 as p.e_2
            p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            WordDialogs.routeScreen(backStackEntry, composer, 8)
            Unit
        }
        1 -> run {
            p1 as p.e_2
            p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            NavScreens.navScreen(backStackEntry, composer, 8)
            Unit
        }
        2 -> run {
            p1 as p.e_2
            p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            ScreenHelpers.helperScreen(backStackEntry, composer, 8)
            Unit
        }
        3 -> run {
            p1 as p.e_2
            p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            WordDialogs.secondaryRouteScreen(backStackEntry, composer, 8)
            Unit
        }
        4 -> run {
            p1 as p.e_2
            val it = p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            // A missing videoUrl decodes to an empty string rather than failing. In this call, the
            // 8 and the composer come before backStackEntry.
            val encodedVideoUrl = it.c()?.getString("videoUrl").orEmpty()
            android.support.v4.media.session.b_2.q(
                8,
                composer,
                backStackEntry,
                Uri.decode(encodedVideoUrl),
            )
            Unit
        }
        5 -> run {
            p1 as p.e_2
            val it = p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            // Locale.ROOT keeps the lowercasing independent of the device language, so the
            // comparison below behaves the same in every locale.
            val type = (it.c()?.getString("types").orEmpty()).lowercase(Locale.ROOT)
            // "name", "Name" or "NAME" selects ChangeNameType.Name; any other value, including a
            // missing one, selects Code. Each branch opens its own S group and closes it with
            // p(false).
            if (type == "name") {
                composer.S(-1537309177)
                AppScreens.changeNameScreen(
                    ChangeNameType.Name,
                    backStackEntry,
                    composer,
                    70,
                )
                composer.p(false)
            } else {
                composer.S(-1537306041)
                AppScreens.changeNameScreen(
                    ChangeNameType.Code,
                    backStackEntry,
                    composer,
                    70,
                )
                composer.p(false)
            }
            Unit
        }
        6 -> run {
            p1 as p.e_2
            p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            t0.c_2.c(backStackEntry, composer, 8)
            Unit
        }
        7 -> run {
            p1 as p.e_2
            val it = p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            // The seven values are read one at a time, and each read calls it.c() again. classId
            // and wordCount fall back to 0, and the strings to empty, when that result is null.
            val purposeCode = it.c()?.getString("purpose").orEmpty()
            val buttonText = it.c()?.getString("buttonText").orEmpty()
            val classId = it.c()?.getInt("classId") ?: 0
            val wordType = it.c()?.getString("wordType").orEmpty()
            val wordCount = it.c()?.getInt("wordCount") ?: 0
            val gradeName = it.c()?.getString("gradeName").orEmpty()
            val gradeCode = it.c()?.getString("gradeCode").orEmpty()
            ScreenHelpers.wordPurposeScreen(
                purposeCode,
                buttonText,
                classId,
                wordType,
                wordCount,
                gradeName,
                gradeCode,
                backStackEntry,
                composer,
                16777216,
            )
            Unit
        }
        8 -> run {
            p1 as p.e_2
            val it = p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            // title and url are decoded separately, so a caller must encode each one on its own.
            // For example, an encoded slash, %2F, comes back as /.
            val encodedTitle = it.c()?.getString("title").orEmpty()
            val encodedUrl = it.c()?.getString("url").orEmpty()
            WebScreens.webScreen(
                Uri.decode(encodedTitle),
                Uri.decode(encodedUrl),
                backStackEntry,
                composer,
                512,
            )
            Unit
        }
        else -> run {
            p1 as p.e_2
            p2 as androidx.navigation.l_2
            val composer = p3 as Q.q_2
            (p4 as Number).toInt()
            android.support.v4.media.session.b_2.b(backStackEntry, composer, 8)
            Unit
        }
    }
}
