/*
 * Runs one of nine single-argument callbacks chosen by kind, each reading or writing the shared
 * state in stateDelegate together with arg1 and arg2. Some branches fill a LazyListScope with
 * headers and rows. Others react to text input or a Boolean result by updating state, refreshing a
 * view model and navigating, and the fallback starts or records an APK install. The constructors
 * only decide which values land in kind, stateDelegate, arg1 and arg2, so each caller must pass
 * the types that its kind branch casts to.
 */
package app.ui.screens

import android.content.Context
import app.activity.ActivityLauncher
import app.agreement.AgreementContent
import app.audio2.TtsPlayer
import app.compose.MutableState
import app.compose.StateHolder
import app.compose.keys.ItemKeyLambda
import lambdas.ComposableLambda
import app.compose.lazylist.LazyListScope
import app.compose.lazylist.item
import app.compose.lazylist.items
import app.compose.support.LazyColumnItems
import app.layout.LayoutState
import app.playback.canRequestPackageInstalls
import app.playback.installApk
import app.playback.queryWordTrans as searchWords
import app.profile.verify.AutoInstallErrorHandler
import app.profile.verify.AutoInstallErrorStateHandler
import app.profile.verify.ClassManagementUiState
import app.profile.verify.DownloadState
import app.profile.verify.InstallFailed
import app.profile.verify.NullResultLambda as VerifyNullResultLambda
import app.profile.verify.PhoneNumberChanged
import app.profile.verify.PhoneVerifyKeys
import app.profile.verify.PhoneVerifyUiState
import app.profile.verify.ReadyToInstall
import app.profile.verify.StudentActionLambda
import app.ui.actions.ItemContentLambda
import app.ui.actions.ListItemMapper
import app.ui.actions.NavActionLambda as NavOptionsLambda
import app.ui.actions.NullResultLambda
import app.ui.actions.StateSetterCallback
import app.ui.actions.WordListItemContent
import app.wordbook.ui.ItemComparators
import app.wordbook.ui.KbSelectStickyHeader
import app.wordbook.ui.KbUnitItemBuilder
import app.wordbook.ui.PlaceholderLambda
import app.wordbook.ui.ToolbarLambdas
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.KbUnit
import com.example.qiantu.profile.DailyWordCountViewModel
import com.example.qiantu.profile.GradeViewModel
import com.example.qiantu.profile.PhoneVerifyViewModel
import androidx.navigation.a
import androidx.navigation.b
import androidx.navigation.c
import androidx.navigation.e
import androidx.navigation.g
import androidx.navigation.h
import androidx.navigation.o
import androidx.navigation.q
import androidx.navigation.r
import androidx.navigation.s
import com.example.qiantu.models.ClassStudent

// One lambda class shared by several screens; kind picks the branch to run.
class ScreenContentLambda private constructor(
    val kind: Int,
    val stateDelegate: StateHolder<*>,
    val arg1: Any?,
    val arg2: Any?,
) : Function1<Any?, Any?> {
    /**
     * Always builds kind 2, with the MutableState as stateDelegate, the Context as arg1 and the
     * TtsPlayer as arg2.
     */
    constructor(
        source: MutableState<*>,
        srcPath: Context,
        shelf: TtsPlayer,
    ) : this(2, source, srcPath, shelf)

    /**
     * This constructor and the next differ only in where the state argument sits; both put first
     * in arg1, second in arg2 and variant in kind.
     */
    constructor(
        first: Any?,
        state: MutableState<*>,
        second: Any?,
        variant: Int,
    ) : this(kind = variant, stateDelegate = state, arg1 = first, arg2 = second)

    constructor(
        first: Any?,
        second: Any?,
        state: StateHolder<*>,
        variant: Int,
    ) : this(kind = variant, stateDelegate = state, arg1 = first, arg2 = second)

    /**
     * Each branch casts p1, arg1, arg2 and stateDelegate to the types it needs, so a mismatch
     * between kind and the stored values throws a ClassCastException. Kinds other than 0 to 7 take
     * the last branch.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val levels = arg1 as List<String?>
                val nav = arg2 as androidx.navigation.K_2
                val isLoading = stateDelegate as MutableState<*>
                p1 as androidx.navigation.O_2
                val currentLevel = (isLoading.value as AppNavigationUiState).destination
                // The call to a(0, NavigationLambda(0)) is skipped only when neither the current
                // destination nor the grade code reached through nav.g() is in levels. For
                // example, with levels ["a"], destination "b" and grade code "a", the call still
                // runs. If g() returns null, the code is null and counts as absent unless levels
                // holds null.
                if (currentLevel !in levels) {
                    val currentClass = nav.g()
                    val currentGradeCode = currentClass?.e?.q
                    if (currentGradeCode !in levels) {
                        // Both exits set b to true and c to false; the only difference between
                        // them is whether a was called.
                        p1.b = true
                        p1.c = false
                        return
                    }
                }
                p1.a(0, NavigationLambda(0))
                p1.b = true
                p1.c = false
                return
            }

            1 -> {
                val curPlayer = arg1 as Context

                val ttsSpeaker = stateDelegate as MutableState<String>
                val id = arg2 as MutableState<*>
                p1 as String
                // The input is appended rather than replacing the text, and the whole accumulated
                // text is searched. With "ab" stored and "c" typed, searchWords gets "abc", and
                // its result goes into id through StateSetterCallback.
                ttsSpeaker.value += p1
                searchWords(curPlayer, ttsSpeaker.value, StateSetterCallback(id as MutableState<Any?>, 0))
                return
            }

            2 -> {
                val processRule = stateDelegate as MutableState<*>
                val onSpeak = arg1 as Context
                val instance = arg2 as TtsPlayer
                p1 as LazyListScope
                // The list is read once, so the row count, key lambda, mapper and row content all
                // use the same snapshot. WordListItemContent still receives processRule itself so
                // it can change the state.
                val items = processRule.value as List<*>
                val rItem = NavigationLambda(24)
                val commands = NullResultLambda.defaultInstance
                p1.items(
                    items.size,
                    ItemKeyLambda(11, rItem, items),
                    ListItemMapper(items, 0, commands),
                    ComposableLambda(true, -632812321, WordListItemContent(items, onSpeak, instance, processRule)),
                )
                return
            }

            3 -> {
                val viewModel = arg1 as KbSelectViewModel
                val isLoading = arg2 as StateHolder<*>
                p1 as LazyListScope
                val selectedId = stateDelegate
                // The header built from isLoading appears only when the current textbook code is
                // not blank. The toolbar header below is added on every call, so it always follows
                // that header.
                if (!viewModel.currentStudentKb.bkcode.isBlank()) {
                    LazyColumnItems.stickyHeader(
                        p1,
                        ComposableLambda(true, -15688827, KbSelectStickyHeader(1, isLoading)),
                    )
                }
                LazyColumnItems.stickyHeader(p1, ToolbarLambdas.defaultLambda)
                // Keeps units whose bkcode equals the selected value, turns each into a KbUnit of
                // cname, ccode and corder, and sorts them. For example, five units with two
                // matching give two rows. No key lambda is passed for these rows.
                val displayUnits = viewModel.bookUnitList
                    .filter { it.bkcode == selectedId.value }
                    .map { KbUnit(it.cname, it.ccode, it.corder) }
                    .sortedWith(ItemComparators(4))
                p1.items(
                    displayUnits.size,
                    null,
                    ListItemMapper(displayUnits, 5, PlaceholderLambda.THREE),
                    ComposableLambda(true, -632812321, KbUnitItemBuilder(displayUnits, viewModel, 1)),
                )
                return
            }

            4 -> {
                val currentClasses = arg1 as StateHolder<ClassManagementUiState>
                val isLoading = stateDelegate as MutableState<ClassStudent?>
                val id = arg2 as MutableState<ClassStudent?>
                p1 as LazyListScope
                // Each of the three class groups is emitted only when non-empty, as a header item,
                // its rows and a closing item. Current-class rows get isLoading with variant 1,
                // and unlinked rows get id with variant 0. The state value is read again for every
                // check.
                if ((currentClasses.value as ClassManagementUiState).currentStudentClasses.isEmpty().not()) {
                    LazyColumnItems.item(p1, PhoneVerifyKeys.keyA)
                    val currentList = (currentClasses.value as ClassManagementUiState).currentStudentClasses
                    val onItemClick =
                        VerifyNullResultLambda.SECOND
                    p1.items(
                        currentList.size,
                        null,
                        ListItemMapper(currentList, 8, onItemClick),
                        ComposableLambda(true, -632812321, StudentActionLambda(currentList, currentClasses, isLoading, 1)),
                    )
                    p1.item(PhoneVerifyKeys.keyB)
                }
                if ((currentClasses.value as ClassManagementUiState).otherLinkedClasses.isEmpty().not()) {
                    LazyColumnItems.item(p1, PhoneVerifyKeys.keyC)
                    val list = (currentClasses.value as ClassManagementUiState).otherLinkedClasses
                    val onItemClick2 =
                        VerifyNullResultLambda.THIRD
                    p1.items(
                        list.size,
                        null,
                        ListItemMapper(list, 9, onItemClick2),
                        ComposableLambda(true, -632812321, ItemContentLambda(3, list, currentClasses)),
                    )
                    p1.item(PhoneVerifyKeys.keyD)
                }
                if ((currentClasses.value as ClassManagementUiState).unlinkedClasses.isEmpty().not()) {
                    LazyColumnItems.item(p1, PhoneVerifyKeys.keyE)
                    val list2 = (currentClasses.value as ClassManagementUiState).unlinkedClasses
                    val onItemClick3 =
                        VerifyNullResultLambda.FOURTH
                    p1.items(
                        list2.size,
                        null,
                        ListItemMapper(list2, 7, onItemClick3),
                        ComposableLambda(true, -632812321, StudentActionLambda(list2, currentClasses, id, 0)),
                    )
                    p1.item(PhoneVerifyKeys.keyF)
                }
                // The keyG item shows only when allClasses is empty, independent of the three
                // groups above. The tips block follows only when tips has entries.
                if ((currentClasses.value as ClassManagementUiState).allClasses.isEmpty()) {
                    LazyColumnItems.item(p1, PhoneVerifyKeys.keyG)
                }
                if ((currentClasses.value as ClassManagementUiState).tips.isEmpty().not()) {
                    LazyColumnItems.item(
                        p1,
                        ComposableLambda(true, 370053125, AgreementContent(currentClasses, 3)),
                    )
                }
                return
            }

            5 -> {
                val bookmarkVoiceTriggered = arg1 as DailyWordCountViewModel
                val navController = arg2 as androidx.navigation.u_2
                // The Boolean? result counts only when it is exactly true; null or false does
                // nothing. After the count is refreshed, navController.r() runs only while the
                // state value is false.
                if (p1 as Boolean? == true) {
                    bookmarkVoiceTriggered.refreshWordCount()
                    navController.g()
                        ?.h()
                        ?.get("word_count_success") as Boolean?
                    if (!(stateDelegate.value as Boolean)) {
                        navController.r()
                    }
                }
                return
            }

            6 -> {
                val mainViewModel = arg1 as GradeViewModel
                val configId = arg2 as androidx.navigation.u_2
                // The same rule as kind 5 applies: only true refreshes the grade name, and only a
                // false state value leads to the two navigation calls with the profile route.
                if (p1 as Boolean? == true) {
                    mainViewModel.refreshGradeName()
                    configId.g()
                        ?.h()
                        ?.get("grade_code_success") as Boolean?
                    if (!(stateDelegate.value as Boolean)) {
                        androidx.navigation.u_2.s(configId, ProfileRoute.PROFILE_ICON.routeName)
                        configId.o(ProfileRoute.PROFILE_ICON.routeName, NavOptionsLambda(25))
                    }
                }
                return
            }

            7 -> {
                val phoneViewModel = arg1 as PhoneVerifyViewModel
                val phoneNumber = stateDelegate as MutableState<String>
                val phoneUiState = arg2 as MutableState<*>
                p1 as String
                // Non-digits are dropped before the cut to 11 characters. So "138-0013-8000"
                // becomes "13800138000", and a twelfth digit would be lost. The view model is told
                // the trimmed number, not the raw input.
                val digits = p1.filter { it.isDigit() }
                phoneNumber.value = digits.take(11)
                phoneViewModel.onUserEvent(PhoneNumberChanged(phoneNumber.value))
                (phoneUiState.value as PhoneVerifyUiState?).toString()
                return
            }

            else -> {
                val activity = arg1 as Context

                // downloadState.value is read again before each of the two checks below, so a
                // change made by the first check is seen by the second.
                val downloadState = stateDelegate as MutableState<Any?>
                val permissionRequester = arg2 as ActivityLauncher
                p1 as LayoutState

                // When this check passes, a ReadyToInstall or InstallFailed state starts
                // installApk with its apkUri and an error handler that gets that state and
                // downloadState. Otherwise a ReadyToInstall becomes an InstallFailed carrying a
                // fixed message and the same apkUri and displayPath, and an InstallFailed is
                // rebuilt the same way. Any other state is left alone in both cases.
                if (canRequestPackageInstalls(activity)) {
                    (downloadState.value as? ReadyToInstall)
                        ?.let { success ->
                            installApk(
                                activity,
                                success.apkUri,
                                permissionRequester,
                                AutoInstallErrorHandler(
                                    success,
                                    downloadState,
                                    0,
                                ),
                            )
                        }
                    (downloadState.value as? InstallFailed)
                        ?.let { failed ->
                            installApk(
                                activity,
                                failed.apkUri,
                                permissionRequester,
                                AutoInstallErrorStateHandler(
                                    failed,
                                    downloadState,
                                    0,
                                ),
                            )
                        }
                } else {
                    (downloadState.value as? ReadyToInstall)
                        ?.let { success ->
                            downloadState.value =
                                InstallFailed(
                                    "用户未授予安装权限",
                                    success.apkUri,
                                    success.displayPath,
                                )
                        }
                    (downloadState.value as? InstallFailed)
                        ?.let { failed ->
                            downloadState.value =
                                InstallFailed(
                                    "用户未授予安装权限",
                                    failed.apkUri,
                                    failed.displayPath,
                                )
                        }
                }
                return
            }
        }
    }
}
