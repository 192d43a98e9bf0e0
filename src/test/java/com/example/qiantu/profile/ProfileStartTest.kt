/*
 * Drives MainActivity through AppScreenDriver for students made with readyStudent, and checks each
 * profile-tab job both on screen and in the test server's or session's state. Each test builds its
 * own AppTestGraph and closes it with use. A fresh AppScreenDriver on the same graph counts as the
 * next start, so anything seen across drivers is what the app stored. Waits go through idleUntil,
 * with a label and a condition polled around app.idle(), because several updates reach the UI from
 * IO. verify fills the SMS form as a user would, while link does the same through AuthRepository
 * without the UI.
 */
package com.example.qiantu.profile

import android.content.Intent
import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import com.example.qiantu.checkin.clickUntexted
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.readyStudent
import com.example.qiantu.zoneAtHour
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone

/** The profile tab's jobs, from MainActivity against stubs/server, for a student past the first start. */
@RunWith(RobolectricTestRunner::class)
class ProfileStartTest {
    /** On the open verify form: a number, its SMS code (the one the server sent unless [code]), then the confirm button [confirm]. */
    private fun AppScreenDriver.verify(graph: AppTestGraph, phone: String?, confirm: String, code: String? = null) {
        // The send button's label shows the form is up. The countdown text awaited next confirms a
        // code was requested before it is read from the server.
        waitFor("获取验证码")
        if (phone != null) type(0, phone)
        click("获取验证码")
        waitFor("60 s后重试")
        // With no phone given, the form is for the session's own number, so the code is looked up
        // under sessionState's phoneNumber. Field 0 is the number and field 1 the code, by their
        // order among the text fields.
        type(1, code ?: graph.server.lastSmsCode(phone ?: graph.session.sessionState.value.phoneNumber)!!)
        click(confirm)
    }

    /** Links [phone] to the student [token] through the server, as the phone page does. */
    private fun AppTestGraph.link(token: String, phone: String) = runBlocking {
        // The code is read back as the server's last SMS for that number, so sendSmsCode must run
        // before linkPhone.
        auth.sendSmsCode("line_phone", phone, ""); auth.linkPhone(token, phone, server.lastSmsCode(phone)!!)
    }

    /**
     * Each of the three policy links must load a WebView page whose h2 is that link's title.
     * Declining then finishes the activity, and on later starts only the agreement is remembered.
     */
    @Test
    fun consentLinksOpenThePolicyPagesAndOnlyAgreeingIsKept() = AppTestGraph().use { graph ->
        AppScreenDriver(graph).use { app ->
            listOf("用户协议", "隐私政策", "儿童隐私保护声明").forEachIndexed { i, title ->
                app.waitFor("用户协议与隐私保护")
                // clickUntexted(i) picks the i-th clickable node without text, so the links' order
                // on the dialog must match the titles list.
                app.clickUntexted(i)
                // webPage searches the view tree depth-first for the first WebView and returns
                // what Robolectric's shadow last received through loadDataWithBaseURL. A null
                // result counts as not yet loaded, and the poll goes on.
                graph.idleUntil("$title's page") { app.idle(); webPage(app.activity.window.decorView)?.contains("<h2>$title</h2>") == true }
                app.back()
            }
            // Declining leaves the app, and nothing is stored.
            app.click("不同意")
            // isFinishing turns true once the activity has called finish, which is how leaving the
            // app shows here.
            assertTrue(app.activity.isFinishing)
        }
        // This driver is a new start. Because declining stored nothing, the dialog is shown again
        // and can be agreed to.
        AppScreenDriver(graph).use { app -> app.click("同意并进入"); app.waitFor("我已阅读并同意") }
        AppScreenDriver(graph).use { app ->
            app.waitFor("我已阅读并同意")
            // On the third start the consent dialog's title must be gone, proving the agreement
            // was kept.
            assertFalse("用户协议与隐私保护" in app.texts())
        }
    }

    /** The page the WebView under [view] was last given. */
    private fun webPage(view: android.view.View): String? = when (view) {
        is android.webkit.WebView -> shadowOf(view).lastLoadDataWithBaseURL?.data
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webPage(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Two other students are linked to the same number first, so the phone login at the end offers
     * a choice between them. The app's own student then links, changes and clears its number
     * through the profile's phone pages.
     */
    @Test
    fun phoneIsLinkedChangedAndClearedThenPhoneLoginSwitchesAccounts() = AppTestGraph().use { graph ->
        val (phone, newPhone) = "13900000007" to "13900000008"
        // others[0] and others[1] both hold phone, and the login list must show both of their
        // codes.
        val others = List(2) { graph.readyStudent().also { graph.link(it.token, phone) } } // two accounts of that phone
        // This student is made without a link, so phone is new to it when linked below.
        graph.readyStudent()
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.open("关联、修改或删除手机号", "关联手机号")
            app.open("关联手机号", "获取验证码")
            // Ten digits, one short of phone's eleven, so the send button must stay disabled.
            app.type(0, "2390000000")
            assertFalse("a short number gets no code", app.enabled("获取验证码"))
            app.type(0, phone)
            app.click("获取验证码")
            app.waitFor("60 s后重试")
            // A three-digit code must leave the confirm button disabled.
            app.type(1, "123")
            assertFalse("a 3-digit code is not sent", app.enabled("关联手机号"))
            val right = graph.server.lastSmsCode(phone)!!
            // Picks a code sure to differ from the real one: "2222" only when the server happened
            // to send "1111".
            app.type(1, if (right == "1111") "2222" else "1111")
            app.click("关联手机号")
            // The refusal is seen through the latest toast's text. The same form then takes the
            // right code.
            graph.idleUntil("refusal shown") { app.idle(); ShadowToast.getTextOfLatestToast()?.contains("验证码错误") == true }
            app.type(1, right)
            // The refusal's toast comes before the page drops its busy flag (PhoneVerifyTask's finally, on IO), and a
            // click in between is ignored: let the flag's update reach the main thread first.
            Thread.sleep(500); app.idle()
            app.click("关联手机号")
            // The profile row showing the number confirms the link.
            app.waitFor("手机号：$phone")

            app.open("关联、修改或删除手机号", "更换手机号")
            app.open("更换手机号", "获取验证码")
            // A change takes two checks in order: first the old number (null, so the session's
            // phone), then newPhone, each with its own confirm label.
            app.verify(graph, null, "验证原手机号")
            app.verify(graph, newPhone, "验证新手机号")
            app.waitFor("手机号：$newPhone")
            app.open("关联、修改或删除手机号", "取消关联并删除账号")
            app.open("取消关联并删除账号", "获取验证码")
            // Deleting checks the current number, now newPhone, which verify takes from the
            // session because phone is null.
            app.verify(graph, null, "取消关联并删除账号")
            // An stid of 0 in the session is the cleared state that the next start depends on.
            graph.idleUntil("account cleared") { app.idle(); graph.session.sessionState.value.stid == 0 }
        }
        AppScreenDriver(graph).use { app -> // the next start: the new-user page, then phone login
            app.open("用户登录", "获取验证码")
            // Logs in with the original number, which still belongs to both others.
            app.verify(graph, phone, "登  录")
            // Waiting for the second account's code means the list is shown in full before the
            // first one is picked.
            app.waitFor(others[1].code)
            app.click(others[0].code)
            graph.idleUntil("account switched") { app.idle(); graph.session.sessionState.value.stid == others[0].stid }
            // The switch routes to the hub and also opens the chosen account's phone page: whichever came last is on top.
            graph.idleUntil("hub or phone page") { app.idle(); app.texts().any { it == "今日打卡" || it == "手机号：$phone" } }
            // If the phone page is on top, back leaves it. Either way the hub must then be shown.
            if ("今日打卡" !in app.texts()) app.back()
            app.waitFor("今日打卡")
        }
    }

    /**
     * Choosing another edition, grade, book and module from the profile must change the word set
     * on the server. The check looks for the word "pair" in that set.
     */
    @Test
    fun anotherTextbookChosenFromTheProfileChangesTheServersWordSet() = AppTestGraph().use { graph ->
        val me = graph.readyStudent(task = false)
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.open("重选课本", "更换当前课本")
            // The labels are clicked in sequence. Each click relies on the one before it having
            // opened the page that shows the next label.
            for (text in listOf("更换当前课本", "外研版", "八年级", "外研版 八年级上册", "知道了", "Module 1")) app.click(text)
            app.waitFor("学号") // saved: back on the profile
        }
        // Finding "pair" in the student's server word sets proves the new choice reached the
        // server.
        assertTrue(graph.server.wordSets(me.stid).any { it.jsonObject["word"]!!.jsonPrimitive.content == "pair" })
    }

    /**
     * Joins one class and then leaves it. Leaving needs an SMS check, tried first with a fixed
     * wrong code and then passed with the code the server sent.
     */
    @Test
    fun aClassIsJoinedAndLeftThroughTheSmsCheck() = AppTestGraph().use { graph ->
        val phone = "13800000001" // on the seed roster of rows 1001, 1002 (七年级一班) and 2001 (英语提高班)
        val me = graph.readyStudent()
        graph.link(me.token, phone)
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.open("加入或退出班级", "可加入的班级")
            app.click("加入")
            app.click("确定")
            // "退出" appearing shows the join took effect and the row now offers leaving.
            app.waitFor("退出")
            app.click("退出")
            app.click("确定")
            // A fixed code is given so the first try is refused. The real code is typed next.
            app.verify(graph, phone, "确认退出", code = "0000")
            graph.idleUntil("refusal shown") { app.idle(); ShadowToast.getTextOfLatestToast()?.contains("验证码错误") == true }
            app.type(1, graph.server.lastSmsCode(phone)!!)
            app.click("确认退出")
            app.waitFor("可加入的班级")
            // The list can show before it reloads, so the test waits until no row offers "退出",
            // which confirms the class was left.
            graph.idleUntil("class left") { app.idle(); app.texts().none { it == "退出" } }
        }
    }

    /**
     * Three name changes are seeded in the store under profile_last_save_name_tsp, so one name
     * change and one code change bring the count to the limit.
     */
    @Test
    fun nameAndCodeAreChangedUntilTheLimitRefuses() = AppTestGraph().use { graph ->
        val me = graph.readyStudent()
        val now = System.currentTimeMillis()
        // 86_400_000 ms is one day, so (1..3) gives timestamps one, two and three days before now.
        // They are stored as the list's toString, e.g. "[now-86400000, now-172800000,
        // now-259200000]".
        runBlocking { graph.store.setValue("profile_last_save_name_tsp", me.stid, (1..3).map { now - it * 86_400_000L }.toString()) }
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.open("昵称", "近期还有")
            app.type(0, "小明123456789")
            assertFalse("too long: cut to 8 characters, not sent", app.enabled("提交"))
            app.type(0, "小明")
            app.click("提交")
            app.waitFor("学号")
            assertTrue("小明" in app.texts())
            // The name is checked both on screen and in the server's student record.
            assertEquals("小明", graph.server.student(me.stid)!!.jsonObject["name"]!!.jsonPrimitive.content)
            // The code shares the name's allowance: its change is the last one.
            app.open("学号", "修改学号")
            app.type(0, "A1234")
            app.click("提交")
            app.waitFor("学号：A1234")
            assertEquals("A1234", graph.server.student(me.stid)!!.jsonObject["code"]!!.jsonPrimitive.content)
            // With three changes seeded and two made, five changes fall within the 30 days, and
            // the name page now refuses.
            app.open("昵称", "近期调整次数过多")
            assertFalse(app.enabled("提交"))
            // The oldest change in the 30 days, 3 days ago, frees the next one.
            assertTrue(app.texts().any { "请 27天 后再试" in it })
        }
    }

    /**
     * The name is changed on the server outside the app, then restart() is called. The profile
     * must show the new name while the session keeps the same stid, so the start refreshed the
     * existing student rather than making another.
     */
    @Test
    fun aRestartBringsTheSameStudentBackWithItsInfoRefreshed() = AppTestGraph().use { graph ->
        val me = graph.readyStudent()
        runBlocking { graph.auth.changeName(me.token, ChangeNameType.Name, "小红") }
        graph.restart()
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.waitFor("小红")
            assertEquals(me.stid, graph.session.sessionState.value.stid)
        }
    }

    /**
     * Flipping the upload and attend-order switches must reach the server, polled on the student's
     * uploadMedia and attendOrder fields. A fresh driver must then show the new values.
     */
    @Test
    fun attendOrderAndUploadSwitchesAreKeptAfterARestart() = AppTestGraph().use { graph ->
        val me = graph.readyStudent()
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.open("学习过程录音上传", "录音上传")
            app.click("学习过程录音上传")
            // content gives "true" whether the field is a JSON boolean or a string.
            graph.idleUntil("upload stored") { graph.server.student(me.stid)!!.jsonObject["uploadMedia"]!!.jsonPrimitive.content == "true" }
            app.back()
            app.open("按顺序打卡", "打卡顺序")
            app.click("按顺序打卡")
            graph.idleUntil("attend order stored") { graph.server.student(me.stid)!!.jsonObject["attendOrder"]!!.jsonPrimitive.content == "false" }
        }
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.waitFor("已关闭")
            val texts = app.texts()
            // A switch row's value text follows its label in texts(), so indexOf + 1 reads the
            // state shown for that row.
            assertEquals("已开启", texts[texts.indexOf("学习过程录音上传") + 1])
            assertEquals("已关闭", texts[texts.indexOf("按顺序打卡") + 1])
        }
    }

    /**
     * Refreshing fetches today's task again after the daily count was changed to 5, so exactly
     * five words prove a new download. Later, local time is moved into the locked window and the
     * button must disable.
     */
    @Test
    fun refreshTaskDownloadsTheTaskAndIsLockedFromMidnightToFive() = AppTestGraph().use { graph ->
        val me = graph.readyStudent(2)
        runBlocking { graph.auth.setWordPerDay("KB", 5, "", "", me.token) } // changed after today's task came
        val saved = TimeZone.getDefault()
        try {
            // The JVM-wide default zone is changed so local time falls outside the locked window
            // and later inside it. finally restores it, so later tests keep the zone they started
            // with.
            TimeZone.setDefault(zoneAtHour(10))
            AppScreenDriver(graph).use { app ->
                app.profile()
                app.open("刷新任务", "重新获取今日任务")
                app.click("刷新任务")
                // Both conditions must hold: a non-empty taskDate shows a task arrived, and the
                // button being enabled again shows the refresh finished.
                graph.idleUntil("task downloaded") { app.idle(); graph.tasks.taskMeta.value.taskDate.isNotEmpty() && app.enabled("刷新任务") }
                assertEquals(5, graph.tasks.words.value.size)
                TimeZone.setDefault(zoneAtHour(2))
                // idle(5_000) gives the page time to act on the new local time, and the
                // maintenance text confirms that it did.
                app.idle(5_000)
                app.waitFor("系统维护时间")
                assertFalse(app.enabled("刷新任务"))
            }
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    /**
     * With the server offering version "3.0", the about page must show it, and its upgrade flow
     * must start an ACTION_VIEW intent with the APK MIME type. Raising minVersionCode on the next
     * start must bring the forced-upgrade prompt straight away.
     */
    @Test
    fun aboutShowsTheLatestVersionAndSelfOrForcedUpgradeStartsTheInstaller() = AppTestGraph().use { graph ->
        graph.server.versionCode = 3
        graph.server.versionName = "3.0"
        graph.readyStudent()
        graph.restart()
        // Robolectric's package manager is told the app may request package installs, so the
        // install step can go ahead.
        shadowOf(graph.app.packageManager).setCanRequestPackageInstalls(true)
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.open("关于", "3.0")
            app.open("版本更新", "下载最新版本")
            app.click("下载最新版本")
            app.click("安装")
            // nextStartedActivity takes the next intent the shadow activity recorded, here the one
            // started by the install button.
            val intent = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("application/vnd.android.package-archive", intent.type)
        }
        graph.server.minVersionCode = 2
        graph.restart()
        AppScreenDriver(graph).use { app ->
            app.click("立即升级")
            app.click("安装")
            assertEquals("application/vnd.android.package-archive", shadowOf(app.activity).nextStartedActivity.type)
        }
    }

    /**
     * Each page is opened from its profile row and must show its own text. back returns to the
     * profile between the two pages.
     */
    @Test
    fun advanceAndAddServicePagesShowTheirPictureAndTips() = AppTestGraph().use { graph ->
        graph.readyStudent()
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.open("进阶学习", "了解进阶课程")
            assertTrue("进阶学习" in app.texts())
            app.back()
            app.open("咨询答疑", "开通增值服务")
        }
    }

    /**
     * Each pair maps a profile row to a text its page shows. After back, "学号" must show again
     * before the next row is opened. The test then logs out and switches across the bottom tabs.
     */
    @Test
    fun profileRowsOpenTheirPagesAndTabsSwitch() = AppTestGraph().use { graph ->
        graph.readyStudent()
        AppScreenDriver(graph).use { app ->
            app.profile()
            for ((row, page) in listOf("昵称" to "近期还有", "当前年级" to "所在的年级", "课本每日新单词" to "当前：每日",
                "关联、修改或删除手机号" to "关联手机号", "加入或退出班级" to "可加入的班级", "学习记录查询" to "全部查询", "关于" to "版本更新")) {
                app.open(row, page)
                app.back()
                app.waitFor("学号")
            }
            // Logging out of this account, which has no linked phone, shows a notice. Its "重试"
            // button is pressed before the tabs are tried.
            app.click("退出登录")
            app.waitFor("本帐号未关联手机号")
            app.click("重试")
            for ((tab, page) in listOf("进度" to "学情统计", "阅读规划" to "本书的阅读规划", "打卡" to "今日打卡")) {
                app.clickExact(tab)
                app.waitFor(page)
            }
        }
        graph.readyStudent(scope = "") // the profile tab is only for study scope "ALL"
        AppScreenDriver(graph).use { app ->
            app.waitFor("今日打卡")
            // With that scope the start still reaches the hub, but the "我的" tab must be absent.
            assertFalse("我的" in app.texts())
        }
    }
}
