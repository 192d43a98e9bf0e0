/*
 * Implements one function object whose behavior is picked by the integer kind fixed at
 * construction, with two captured values and one runtime argument that each branch casts to the
 * types it expects. Kind 0 receives a graph builder and adds every screen route, pairing each
 * route string with an optional argument list and a content object built from the captured
 * controller. The other kinds supply screen callbacks: effect setups that return a
 * DisposableEffectHandle, list builders that emit headers and items into a list scope, and small
 * event handlers that forward text or flags to a view model. Every cast assumes the caller matched
 * kind to its argument types; a mismatch throws ClassCastException at the first failing cast.
 */
package app.ui.screens

import androidx.navigation.I_2
import androidx.navigation.K_2
import androidx.navigation.g_2
import androidx.navigation.u_2
import androidx.navigation.c
import androidx.navigation.g
import androidx.navigation.h
import y1.a
import y1.g
import z.n
import android.content.Context
import android.util.Log
import android.widget.Toast
import app.media.DisposableEffectHandle
import app.playback.AudioPlayer
import app.profile.verify.PhoneVerifyUiState
import app.profile.verify.SettingsKeys
import app.profile.verify.NameChangedEvent
import app.profile.verify.NullContentType
import app.profile.verify.VerifyCodeChanged
import app.query.ui.ComparatorByKey
import app.query.ui.DatesQueryItemContent
import app.query.ui.DatesQueryUiState
import app.query.ui.ModeSelectHandler
import app.query.ui.NullResultFunction
import app.ui.actions.ItemContentLambda
import app.ui.actions.LifecycleObserverTask
import app.ui.actions.ListItemMapper
import app.ui.actions.NullResultLambda
import app.ui.actions.ReviewContentRenderer
import app.ui.actions.ScreenContent
import app.ui.actions.SelectBookUiState
import app.wordbook.ui.KbSelectItemContent
import app.wordbook.ui.PlaceholderLambda
import app.wordbook.ui.ToolbarLambdas
import com.example.qiantu.AppNavigationViewModel
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.checkin.ReadQuizViewModel
import com.example.qiantu.checkin.SpotCheckViewModel
import com.example.qiantu.checkin.WordCheckViewModel
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.checkin.WordSelectViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.BookUnits
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.WordSet
import com.example.qiantu.profile.ChangeNameCodeViewModel
import com.example.qiantu.profile.ClassManagementViewModel
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.query.DatesQueryViewModel
import Q.Z0_2
import Q.d0_2
import java.util.Objects
import app.audio2.TtsPlayer

/** 导航图构建及各界面回调 Lambda，按 kind 分派 */
class NavRouteLambda(val kind: Int, val firstArg: Any?, val secondArg: Any?) : Function1<Any?, Any?> {
    /**
     * Kinds 0 through 18 are matched explicitly, and any other value, negative ones included,
     * reaches the else branch. Kinds 1, 2, 3, 6, 7 and 8 return the DisposableEffectHandle they
     * build; every other kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The controller and view model captured by this instance are passed into the content
        // objects below, so every route added in this branch shares the same controller instance.
        0 -> { val navController = firstArg as K_2; val viewModel = secondArg as AppNavigationViewModel
            val navGraphBuilder = p1 as I_2

            // 隐私政策同意界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "privacy_consent",
                arguments = null,
                content = Y.o_2(true, 1753853821, ListItemLambda(0, navController, viewModel))
            )

            // 加载界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "loading",
                arguments = null,
                content = ComposableCache.defaultLambda
            )

            // 升级界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "upgrade",
                arguments = null,
                content = Y.o_2(true, -2109755707, ComposableRouteHandler(navController, 16))
            )

            // 新用户欢迎界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "new_user",
                arguments = null,
                content = Y.o_2(true, 1751247908, ComposableRouteHandler(navController, 24))
            )

            // 选择知识库界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "select_kb",
                arguments = null,
                content = Y.o_2(true, 1317284227, NavRouteLambda2(navController, 3))
            )

            // 每日词数设置界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "set_daily_word_count",
                arguments = null,
                content = Y.o_2(true, 883320546, NavRouteLambda2(navController, 6))
            )

            // HTML显示界面
            val htmlArguments = listOf(
                g_2.d("title", NavArgumentSetup(12)),
                g_2.d("url", NavArgumentSetup(3))
            )
            // The placeholder names in the route string, title and url, match the names in
            // htmlArguments and appear in the same order.
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "html_disp/{title}/{url}",
                arguments = htmlArguments,
                content = Y.o_2(true, 449356865, NavRouteLambda2(navController, 8))
            )


            // 每日打卡界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = CheckinRoute.CHECKIN.routeName,
                arguments = null,
                content = Y.o_2(true, 15393184, NavRouteLambda2(navController, 9))
            )



            // Across this branch ComposableRouteHandler is built with indices 0 through 29, each
            // used once (16 for upgrade, 24 for new_user), and NavRouteLambda2 with indices 0
            // through 9, each used once; a new route given an index already in use would share
            // that handler index with an existing route.
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "word_check",
                arguments = null,
                content = Y.o_2(true, -418570497, ComposableRouteHandler(navController, 0))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "word_review",
                arguments = null,
                content = Y.o_2(true, -852534178, ComposableRouteHandler(navController, 1))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "spot_check",
                arguments = null,
                content = Y.o_2(true, 1013843024, ComposableRouteHandler(navController, 2))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "word_select",
                arguments = null,
                content = Y.o_2(true, 579879343, ComposableRouteHandler(navController, 3))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "px",
                arguments = null,
                content = Y.o_2(true, 145915662, ComposableRouteHandler(navController, 4))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "select_book",
                arguments = null,
                content = Y.o_2(true, -288048019, ComposableRouteHandler(navController, 5))
            )
            // NavArgumentSetup receives indices 2 through 20 in this branch, each used once, so no
            // two argument entries share an index even when their names match.
            val readBookArguments = listOf(
                g_2.d("bkcode", NavArgumentSetup(4))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "read_book/{bkcode}",
                arguments = readBookArguments,
                content = Y.o_2(true, -722011700, ComposableRouteHandler(navController, 6))
            )
            // read_quiz uses the same argument name bkcode as read_book, but with a different
            // setup index, 5 instead of 4.
            val readQuizArguments = listOf(
                g_2.d("bkcode", NavArgumentSetup(5))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "read_quiz/{bkcode}",
                arguments = readQuizArguments,
                content = Y.o_2(true, -1155975381, ComposableRouteHandler(navController, 7))
            )

            // Route strings for checkin, history, words, book plan, book history and profile come
            // from routeName fields on enum constants rather than literals, so renaming one of
            // those constants changes the route here and wherever else the constant is used.
            j3.e_2.I(
                builder = navGraphBuilder,
                route = HistoryRoute.HISTORY_ICON.routeName,
                arguments = null,
                content = Y.o_2(true, -1589939062, ComposableRouteHandler(navController, 8))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "total_query",
                arguments = null,
                content = Y.o_2(true, -2023902743, ComposableRouteHandler(navController, 9))
            )
            val compensateArguments = listOf(
                g_2.d("title", NavArgumentSetup(6))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "compensate_report/{title}",
                arguments = compensateArguments,
                content = Y.o_2(true, 1837100872, ComposableRouteHandler(navController, 10))
            )
            // The route holds a {dates} placeholder, but null is passed as its argument list, so
            // no entry for dates is built in this branch.
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "dates_query/{dates}",
                arguments = null,
                content = Y.o_2(true, 1403137191, ComposableRouteHandler(navController, 11))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = WordsRoute.WORDS_ICON.routeName,
                arguments = null,
                content = Y.o_2(true, 445870801, ComposableRouteHandler(navController, 12))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "parent_for_select_kb",
                arguments = null,
                content = Y.o_2(true, 11907120, ComposableRouteHandler(navController, 13))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = BookPlanRoute.BOOK_PLAN.routeName,
                arguments = null,
                content = Y.o_2(true, -422056561, ComposableRouteHandler(navController, 14))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = BookHistoryRoute.BOOK_HISTORY_ICON.routeName,
                arguments = null,
                content = Y.o_2(true, -856020242, ComposableRouteHandler(navController, 15))
            )
            // 学生单词测试历史记录页面
            val studentWordHistoryArguments = listOf(
                g_2.d("stid", NavArgumentSetup(7)),
                g_2.d("code", NavArgumentSetup(8)),
                g_2.d("words", NavArgumentSetup(9)),
                g_2.d("days", NavArgumentSetup(10))
            )
            // All four values are path segments, so a destination string must supply stid, code,
            // words and days in that order to fill this pattern.
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "student_word_history/{stid}/{code}/{words}/{days}",
                arguments = studentWordHistoryArguments,
                content = Y.o_2(true, -1289983923, ComposableRouteHandler(navController, 17))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = ProfileRoute.PROFILE_ICON.routeName,
                arguments = null,
                content = Y.o_2(true, -1723947604, ComposableRouteHandler(navController, 18))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "daily_word_count",
                arguments = null,
                content = Y.o_2(true, 2137056011, ComposableRouteHandler(navController, 19))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "re_retrieve",
                arguments = null,
                content = Y.o_2(true, 1703092330, ComposableRouteHandler(navController, 20))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "add_service",
                arguments = null,
                content = Y.o_2(true, 1269128649, ComposableRouteHandler(navController, 21))
            )
            // 进阶界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "advance_screen",
                arguments = null,
                content = Y.o_2(true, 835164968, ComposableRouteHandler(navController, 22))
            )
            // 手机号更换验证码界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "phone_change_screen",
                arguments = null,
                content = Y.o_2(true, -122101422, ComposableRouteHandler(navController, 23))
            )
            // 账号选择界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "account_select",
                arguments = null,
                content = Y.o_2(true, -556065103, ComposableRouteHandler(navController, 25))
            )
            // 关于界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "about",
                arguments = null,
                content = Y.o_2(true, -990028784, ComposableRouteHandler(navController, 26))
            )
            // 本软件升级预备
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "self_upgrade",
                arguments = null,
                content = Y.o_2(true, -1423992465, ComposableRouteHandler(navController, 27))
            )
            // 上传设置界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "upload_set",
                arguments = null,
                content = Y.o_2(true, -1857956146, ComposableRouteHandler(navController, 28))
            )

            // 考勤顺序设置界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "attend_order_set",
                arguments = null,
                content = Y.o_2(true, 2003047469, ComposableRouteHandler(navController, 29))
            )

            // 班级管理界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "class_management",
                arguments = null,
                content = Y.o_2(true, 1569083788, NavRouteLambda2(navController, 0))
            )

            // 年级选择界面
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "grade_screen",
                arguments = null,
                content = Y.o_2(true, 1135120107, NavRouteLambda2(navController, 1))
            )

            // 视频列表界面
            val videoListArguments = listOf(
                g_2.d("types", NavArgumentSetup(11))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "video_list/{types}",
                arguments = videoListArguments,
                content = Y.o_2(true, 701156426, NavRouteLambda2(navController, 2))
            )

            // 视频播放界面
            val videoPlayArguments = listOf(
                g_2.d("videoUrl", NavArgumentSetup(13))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "video_play/{videoUrl}",
                arguments = videoPlayArguments,
                content = Y.o_2(true, 267192745, NavRouteLambda2(navController, 4))
            )

            // 更名申请界面
            val changeNameArguments = listOf(
                g_2.d("types", NavArgumentSetup(14))
            )
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "change_name/{types}",
                arguments = changeNameArguments,
                content = Y.o_2(true, -690073645, NavRouteLambda2(navController, 5))
            )

            // 手机号验证界面
            val phoneVerifyArguments = listOf(
                g_2.d("purpose", NavArgumentSetup(15)),
                g_2.d("buttonText", NavArgumentSetup(16)),
                g_2.d("classId", NavArgumentSetup(17)),
                g_2.d("wordType", NavArgumentSetup(18)),
                g_2.d("wordCount", NavArgumentSetup(19)),
                g_2.d("gradeCode", NavArgumentSetup(20)),
                g_2.d("gradeName", NavArgumentSetup(2))
            )
            // purpose and buttonText are path segments, while the other five names follow the
            // question mark in query form; under the androidx.navigation route pattern syntax,
            // query-form placeholders can be left out of a destination string.
            j3.e_2.I(
                builder = navGraphBuilder,
                route = "phone_verify/{purpose}/{buttonText}?classId={classId}&wordType={wordType}&wordCount={wordCount}&gradeCode={gradeCode}&gradeName={gradeName}"
                ,
                arguments = phoneVerifyArguments,
                content = Y.o_2(true, -1124037326, NavRouteLambda2(navController, 7))
            ); Unit
        }
        // The scope argument is only cast, never used; the handle is built with index 3 from the
        // view model and TTS player, as kinds 7 and 8 do with indices 7 and 9.
        1 -> { val viewModel = firstArg as PxViewModel; val ttsPlayer = secondArg as TtsPlayer
            val scope = p1 as Q.I_2; DisposableEffectHandle(3, viewModel, ttsPlayer)
        }
        2 -> { val lifecycleOwner = firstArg as y1.p_2; val viewModel = secondArg as ReadBookViewModel
            val scope = p1 as Q.I_2
            // The observer is created first, then handed to a() on the object that g() returns
            // from the owner, and only after that is the handle built from the same owner and
            // observer pair; kinds 3 and 6 follow the same order with observer indices 1 and 2.
            val observer = LifecycleObserverTask(0, viewModel)
            lifecycleOwner.g().a(observer); DisposableEffectHandle(4, lifecycleOwner, observer)
        }
        3 -> { val lifecycleOwner = firstArg as y1.p_2; val viewModel = secondArg as ReadQuizViewModel
            val scope = p1 as Q.I_2
            val observer = LifecycleObserverTask(1, viewModel)
            lifecycleOwner.g().a(observer); DisposableEffectHandle(5, lifecycleOwner, observer)
        }
        4 -> { val uiState = firstArg as Z0_2<*>; val navController = secondArg as u_2
            // uiState.value is read once when this branch runs, so the count, mapper and content
            // below all work from one snapshot of the books list.
            val scope = p1 as z.g_2; val books = (uiState.value as SelectBookUiState).books
            val keyWorkFn = NullResultLambda.alternateInstance
            val itemCount = books.size
            // The mapper and the item content receive the same books list, so an index produced
            // from itemCount refers to the same book in both.
            val mapperWorkFn = ListItemMapper(books, 1, keyWorkFn)
            val content = ItemContentLambda(0, books, navController)
            scope.n(itemCount, null, mapperWorkFn, Y.o_2(true, -632812321, content)); Unit
        }
        5 -> { val context = firstArg as Context; val viewModel = secondArg as SpotCheckViewModel
            // The long toast and the error log both receive the unchanged message, and onError is
            // called last, after both have been issued.
            val msg = p1 as String; Toast.makeText(context, msg, Toast.LENGTH_LONG).show(); Log.e("SpotCheckScreen", msg); viewModel.onError(); Unit
        }
        6 -> { val lifecycleOwner = firstArg as y1.p_2; val viewModel = secondArg as WordCheckViewModel
            val scope = p1 as Q.I_2
            val observer = LifecycleObserverTask(2, viewModel)
            lifecycleOwner.g().a(observer); DisposableEffectHandle(6, lifecycleOwner, observer)
        }
        7 -> { val viewModel = firstArg as WordReviewViewModel; val ttsPlayer = secondArg as TtsPlayer
            val scope = p1 as Q.I_2; DisposableEffectHandle(7, viewModel, ttsPlayer)
        }
        8 -> { val viewModel = firstArg as WordSelectViewModel; val ttsPlayer = secondArg as TtsPlayer
            val scope = p1 as Q.I_2; DisposableEffectHandle(9, viewModel, ttsPlayer)
        }
        9 -> { val viewModel = firstArg as KbSelectViewModel; val publisherState = secondArg as Z0_2<*>
            val scope = p1 as z.g_2
            y1.N_2.p(scope, ToolbarLambdas.unitLambda)
            val publisher = publisherState.value as String
            // Keeps only units whose publisher equals the current state value, then takes their
            // bklevel values, drops duplicates and sorts ascending; for example, levels 3, 1, 3, 7
            // become 1, 3, 7.
            val bkl0 = viewModel.bookUnitList.filter { it.publisher == publisherState.value as String }.map { it.bklevel }.distinct().sorted()
            Objects.toString(bkl0)
            // Labels grades 1 through 9 by name and 10 as the exam-syllabus entry; any level
            // outside 1 to 10 has no entry in this map.
            val bklevels = mapOf(1 to "一年级", 2 to "二年级", 3 to "三年级", 4 to "四年级", 5 to "五年级", 6 to "六年级", 7 to "七年级", 8 to "八年级", 9 to "九年级", 10 to "高考考纲")
            val keyWorkFn = PlaceholderLambda.ONE
            val itemCount = bkl0.size
            val mapperWorkFn = ListItemMapper(bkl0, 3, keyWorkFn)
            // The item count is the number of distinct levels, and the item content receives the
            // same level list together with the label map, so item i shows level bkl0[i].
            scope.n(itemCount, null, mapperWorkFn, Y.o_2(true, -632812321, KbSelectItemContent(bkl0, viewModel, bklevels, 0))); Unit
        }
        10 -> { val units = firstArg as List<*>; val viewModel = secondArg as KbSelectViewModel
            val scope = p1 as A.F_2
            // The item count comes from units.size, and the same list is passed to ListItemLambda
            // index 2 along with the view model.
            A.E_2.i(scope, units.size, Y.o_2(true, -1033516803, ListItemLambda(2, units, viewModel))); Unit
        }
        11 -> { val grouped = firstArg as LinkedHashMap<String, List<WordSet>>; val viewModel = secondArg as WordsViewModel
            val scope = p1 as z.g_2
            // LinkedHashMap iterates in insertion order, so each unit's header entry is emitted
            // directly before that unit's wordList.size item entries, and units appear in the
            // order they were added to the map.
            grouped.forEach { (unit, wordList) -> y1.N_2.m(scope, Y.o_2(true, 972162835, ScreenContent(wordList, unit, viewModel, 2))); y1.N_2.n(scope, wordList.size, Y.o_2(true, -472533156, ListItemLambda(3, wordList, viewModel))) }; Unit
        }
        12 -> { val viewModel = firstArg as WordsViewModel; val unit = secondArg as String
            // The unit name is captured at construction and the new flag arrives as p1, so one
            // instance serves exactly one unit.
            val ignored = p1 as Boolean; viewModel.updateUnitIgnored(unit, ignored); Unit
        }
        13 -> { val wordSet = firstArg as WordSet; val viewModel = secondArg as WordsViewModel
            // The incoming Boolean is cast but not read; the value sent is the negation of
            // wordSet.ignored, and nothing is sent at all when wordSet.learned is true.
            val ignored = p1 as Boolean; if (!wordSet.learned) viewModel.updateWordSetIgnored(wordSet.mxid, !wordSet.ignored); Unit
        }
        14 -> { val uiState = firstArg as Z0_2<*>; val viewModel = secondArg as PhoneVerifyViewModel
            val scope = p1 as z.g_2
            y1.N_2.p(scope, SettingsKeys.keyB)
            // Classmates are read from the state snapshot once, and their count, the mapper with
            // index 6 and ItemContentLambda index 2 all use that same list.
            val classmates = (uiState.value as PhoneVerifyUiState).classmates
            val keyWorkFn = NullContentType.EMPTY
            val itemCount = classmates.size
            val mapperWorkFn = ListItemMapper(classmates, 6, keyWorkFn)
            val content = ItemContentLambda(2, classmates, viewModel)
            scope.n(itemCount, null, mapperWorkFn, Y.o_2(true, -632812321, content)); Unit
        }
        15 -> { val viewModel = firstArg as ChangeNameCodeViewModel; val type = secondArg as ChangeNameType
            val name = p1 as String; viewModel.onEvent(NameChangedEvent(type, name)); Unit
        }
        16 -> { val viewModel = firstArg as ClassManagementViewModel; val navController = secondArg as u_2
            // Only an explicit true triggers work here; null and false both skip the block, and
            // loadClasses runs before the back stack entry is read.
            val fromExit = p1 as Boolean?; if (fromExit == true) {
                viewModel.loadClasses()
                val backStackEntry = navController.g()
                if (backStackEntry != null) { val savedState = backStackEntry.h(); if (savedState != null) { val success = savedState.c<Boolean?>("exit_class_success") } }
            }; Unit
        }
        17 -> { val viewModel = firstArg as PhoneVerifyViewModel; val verifyCodeValue = secondArg as d0_2<String>
            // Keeps digits only and truncates to the first four; for example, input "12a3-45"
            // filters to "12345" and then becomes "1234".
            val input = p1 as String; val filtered = buildString { for (c in input) { if (c.isDigit()) { append(c) } } }.take(4)
            // The local text state is updated first and the view model then receives the same
            // filtered string, so both always hold identical values.
            verifyCodeValue.value = filtered; viewModel.onUserEvent(VerifyCodeChanged(filtered)); Unit
        }
        18 -> { val uiState = firstArg as DatesQueryUiState; val viewModel = secondArg as DatesQueryViewModel
            val scope = p1 as z.g_2
            // Records sharing both prefix and logType fall into one group, and the groups are then
            // ordered by ComparatorByKey with index 2.
            val recordsGroupedByPrefixLogType = uiState.results.groupBy { it.prefix to it.logType }
            val recordsGroupedByPrefixLogTypeList = recordsGroupedByPrefixLogType.entries.sortedWith(ComparatorByKey(2))
            recordsGroupedByPrefixLogTypeList.forEach { (key, records) ->
                val prefix = key.first
                val logType = key.second
                val startTimestamp = records.minByOrNull { it.startTsp }?.startTsp ?: 0L
                val startTimeStr = AudioPlayer.formatTimestamp(startTimestamp)
                val prefixName = if (prefix.isBlank()) "" else "$prefix "
            }
            // One header entry receives the entire sorted list of prefix and logType groups.
            y1.N_2.m(scope, Y.o_2(true, -855702927, ReviewContentRenderer(2, recordsGroupedByPrefixLogTypeList))) // Header with prefix + logType
            val results = uiState.results
            // A finer grouping adds turns to the key, so records with the same prefix and logType
            // but different turns land in separate sections.
            val recordsGroupedByPrefixLogTypeTurns = results.groupBy { Triple(it.prefix, it.logType, it.turns) }
            val recordsGroupedByPrefixLogTypeTurnsList = recordsGroupedByPrefixLogTypeTurns.entries.sortedWith(ComparatorByKey(3))
            recordsGroupedByPrefixLogTypeTurnsList.forEach { (key, records) ->
                val prefix = key.first
                val logType = key.second
                val turns = key.third
                val startTimestamp = records.minByOrNull { it.startTsp }?.startTsp ?: 0L
                val startTimeStr = AudioPlayer.formatTimestamp(startTimestamp)
                val prefixName = if (prefix.isBlank()) "" else "$prefix "
            }
            recordsGroupedByPrefixLogTypeTurnsList.forEach { (key, records) ->
                val prefix = key.first
                val logType = key.second
                val turns = key.third
                val prefixName = if (prefix.isBlank()) "" else "$prefix "
                // SPOT records show only the type name; other types append the round. For example,
                // prefix "A" with turns 2 gives "A " followed by the type name and " 第2轮", while a
                // blank prefix drops the leading part.
                val headerTitle = when {
                    logType == "SPOT" -> AudioPlayer.logTypeName(logType)
                    prefix.isNotBlank() -> "$prefixName${AudioPlayer.logTypeName(logType)} 第${turns}轮"
                    else -> "${AudioPlayer.logTypeName(logType)} 第${turns}轮"
                }
                y1.N_2.m(scope, Y.o_2(true, 81996406, DatesQueryItemContent(0, headerTitle, records))) // Header with "prefix + logType + 第N轮"
                // Each section's records are sorted with ComparatorByKey index 4, and that sorted
                // list feeds the count, the mapper and the item content alike, so positions agree
                // across all three.
                val sortedRecords = records.sortedWith(ComparatorByKey(4))
                val itemCount = sortedRecords.size
                val keyFn = ListItemMapper(sortedRecords, 10, NullResultFunction.EMPTY)
                scope.n(itemCount, null, keyFn, Y.o_2(true, -632812321, KbSelectItemContent(sortedRecords, uiState, viewModel, 1))) // Items list
            }; Unit
        }
        else -> { val action = firstArg as ModeSelectHandler; val intent = secondArg as String
            // The current text arrives as p1 and is passed first, followed by the captured intent
            // string, to the handler's two-argument invoke.
            val currentValue = p1 as String; action.invoke(currentValue, intent); Unit
        }
    }
}
