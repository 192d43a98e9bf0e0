/*
 * Renders the body of several Scaffold screens from one object whose three untyped slots (state,
 * host, extra) are read differently depending on caseIndex. The secondary constructors only
 * reorder their arguments into those slots, so each one suits just the cases whose casts match
 * where it puts each argument. When invoke runs during composition, it casts scope (usually the
 * Scaffold's inner padding) and the slots to the types that case expects. It then builds the
 * layout, sending user input to view-model methods or helper functions. A slot holding the wrong
 * type throws ClassCastException at composition, not at construction.
 */
package app.ui.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.profile.PhoneNumberHeadline
import app.profile.verify.ChangeNameUiState
import app.profile.verify.PhoneVerifyLabels
import app.profile.verify.PhoneVerifyUiState
import app.profile.verify.onPhoneAction
import app.ui.common.NoticeList
import app.ui.common.SettingSwitch
import app.ui.common.compactCheckboxModifier
import app.ui.screens.kbSelectItems
import app.ui.screens.onNameCodeChange
import app.ui.screens.onWordGroupChecked
import app.ui.screens.onWordGroupClick
import app.ui.screens.phoneVerifyItems
import app.ui.screens.selectBookItems
import app.video.state.VideoListUiState
import app.video.ui.VideoCategoryTabs
import app.video.ui.VideoGrid
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.Book
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.WordSet
import com.example.qiantu.profile.ChangeNameCodeViewModel
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.profile.SetAttendOrderViewModel
import com.example.qiantu.profile.SetUploadMediaViewModel
import com.example.qiantu.video.VideoListViewModel

/**
 * 各页面 Scaffold 的主体内容，按 caseIndex 选择要渲染的页面
 */
class ScreenContent(
    val caseIndex: Int,
    val state: Any?,
    val host: Any?,
    val extra: Any?,
) {
    /**
     * Places model in the host slot and extra in the extra slot, which matches the cases that cast
     * host to a view model: 4 (extra is the ChangeNameType), 6 and 7 (extra is a State of tips),
     * and the fallback video case (extra is the selected-video MutableState).
     */
    constructor(state: MutableState<*>, model: ViewModel, extra: Any?, caseIndex: Int) :
        this(caseIndex, state, model, extra)

    /**
     * Always selects case 5, storing the NavController in host and the view model in extra, which
     * is the order case 5 casts them back in.
     */
    constructor(state: MutableState<*>, model: PhoneVerifyViewModel, navController: NavController) :
        this(5, state, navController, model)

    /**
     * Places host as given and the view model in extra. That fits case 0 (host NavController),
     * case 2 (host List<WordSet>, state is the title String) and case 3 (host LazyListState). It
     * differs from the first secondary constructor only in argument order, so callers must pick
     * the one whose slot layout the target case expects.
     */
    constructor(host: Any?, state: Any?, model: ViewModel, caseIndex: Int) :
        this(caseIndex, state, host, model)

    /**
     * Always selects case 1, with the list state in host and the KbSelectViewModel in extra.
     */
    constructor(listState: LazyListState, model: KbSelectViewModel, state: MutableState<*>) :
        this(1, state, listState, model)

    /**
     * The generic casts such as State<SelectBookUiState> are unchecked, so a State holding another
     * type passes the cast and fails only when .value is used. Plain casts like `as NavController`
     * fail immediately.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // Any caseIndex outside 0..7, negative values included, falls through to the video list
        // branch.
        when (caseIndex) {
            0 -> {
                val paddingValues = scope as PaddingValues
                val navController = host as NavController
                val uiState = state as State<SelectBookUiState>
                val model = extra as SelectBookViewModel
                // The Scaffold's padding is applied to the whole column, so the top bar and the
                // list both sit inside the content area.
                Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primaryContainer,
                        tonalElevation = 2.dp,
                    ) {
                        SelectBookTopBar(navController)
                    }
                    // An empty book list shows only the placeholder text. The finish button lives
                    // in the else branch, so it can never appear when there are no books.
                    if (uiState.value.books.isEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize().padding(24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "暂无可读的书籍",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 16.sp,
                            )
                        }
                    } else {
                        // weight(1f) makes the list take the height left over, which keeps the
                        // optional button pinned under it instead of being pushed off screen.
                        LazyColumn(
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            selectBookItems(uiState, navController)
                        }
                        // 所有书籍都读完时才显示按钮
                        if (uiState.value.books.isNotEmpty() && uiState.value.books.all { (it as Book).finished }) {
                            // The click is forwarded together with the NavController, so the
                            // handler can both act on the model and navigate.
                            Button(
                                onClick = { onAllBooksRead(model, navController) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 28.dp, vertical = 16.dp)
                                    .height(52.dp),
                                shape = RoundedCornerShape(14.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.primary,
                                ),
                                elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.dp),
                            ) {
                                SelectBookButtonText()
                            }
                        }
                    }
                }
            }
            1 -> {
                val innerPadding = scope as PaddingValues
                val listState = host as LazyListState
                val model = extra as KbSelectViewModel
                val uiState = state as State<*>
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = innerPadding,
                ) {
                    kbSelectItems(model, uiState)
                }
            }
            // Case 2 draws one header row for a word group and never reads scope, so whatever the
            // caller passes for it is ignored.
            2 -> {
                val words = host as List<WordSet>
                val title = state as String
                val model = extra as WordsViewModel
                // A fixed 30.dp height keeps the row compact, so the 28.dp button and the checkbox
                // must fit inside it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .height(30.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only unlearned sets drive the checkbox and the button; learned sets count
                    // toward the total in the title and nothing else.
                    val unlearned = words.filter { !it.learned }
                    // 未学完的词组里有未忽略的就算勾选
                    val checked = unlearned.any { !it.ignored }
                    // For example, with three sets where two are learned and the third is ignored,
                    // unlearned has one entry and none are un-ignored, so the box shows unchecked.
                    // If every set is learned, any() on the empty list is false and the box is
                    // unchecked as well.
                    Checkbox(
                        checked = checked,
                        onCheckedChange = { onWordGroupChecked(model, title, it) },
                        modifier = compactCheckboxModifier(),
                        colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary),
                    )
                    // The click hands over only the unlearned sets, the same list computed above,
                    // so the button and the checkbox always act on the same subset.
                    Button(
                        onClick = { onWordGroupClick(unlearned, model, title) },
                        modifier = Modifier.size(28.dp),
                        shape = RoundedCornerShape(0.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.onSurface,
                        ),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        WordGroupCountLabel(unlearned)
                    }
                    // The count uses words.size, so it includes learned sets. For example, 5 sets
                    // with 2 learned shows "( 5 个)" even though the button works on 3.
                    Text(
                        text = "$title   ( ${words.size} 个)",
                        modifier = Modifier.padding(start = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            3 -> {
                val innerPadding = scope as PaddingValues
                val listState = host as LazyListState
                val uiState = state as State<*>
                val model = extra as PhoneVerifyViewModel
                // Case 3 passes the inner padding as contentPadding instead of a modifier, so list
                // items scroll under the bars while the first and last items can still be fully
                // revealed.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = innerPadding,
                ) {
                    phoneVerifyItems(uiState, model)
                }
            }
            // Unlike case 0, here the view model sits in host and the change type in extra,
            // matching the first secondary constructor.
            4 -> {
                val innerPadding = scope as PaddingValues
                val uiState = state as State<ChangeNameUiState>
                val model = host as ChangeNameCodeViewModel
                val type = extra as ChangeNameType
                Column(
                    modifier = Modifier.fillMaxSize().padding(innerPadding).padding(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Row {
                        // The 1:4:1 weights give the text field four sixths of the row width,
                        // centred between equal spacers.
                        Spacer(modifier = Modifier.weight(1f))
                        // The field displays uiState.inputName rather than local text, so typed
                        // characters appear only once the change handler updates that state.
                        // canChange both greys out the field and blocks input.
                        OutlinedTextField(
                            value = uiState.value.inputName,
                            onValueChange = { onNameCodeChange(model, type, it) },
                            modifier = Modifier.weight(4f),
                            enabled = uiState.value.canChange,
                            textStyle = TextStyle(
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            ),
                            singleLine = true,
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = MaterialTheme.colorScheme.onSurface,
                                unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                            ),
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The tips come first, then the count warning.
                    NoticeList(uiState.value.tips + uiState.value.countWarning)
                }
            }
            // Case 5 reads host as the NavController and extra as the view model, the order the
            // dedicated constructor fills them in.
            5 -> {
                val innerPadding = scope as PaddingValues
                val uiState = state as State<PhoneVerifyUiState>
                val model = extra as PhoneVerifyViewModel
                val navController = host as NavController
                Column(modifier = Modifier.padding(innerPadding).then(Modifier.fillMaxSize())) {
                    ListItem(
                        headlineContent = { PhoneNumberHeadline(uiState) },
                        colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.outline,
                    )
                    // isBlank treats an empty or whitespace-only number as absent, which leaves
                    // only the add row. Otherwise the change and verify rows are shown.
                    if (uiState.value.phoneNumber.isBlank()) {
                        ListItem(
                            headlineContent = PhoneVerifyLabels.addPhoneHeadline,
                            modifier = Modifier
                                .clickable { onPhoneAction(model, navController, 0) }
                                .fillMaxWidth(),
                            trailingContent = PhoneVerifyLabels.addPhoneTrailing,
                            colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
                        )
                    } else {
                        ListItem(
                            headlineContent = PhoneVerifyLabels.changePhoneHeadline,
                            modifier = Modifier
                                .clickable { onPhoneAction(model, navController, 1) }
                                .fillMaxWidth(),
                            supportingContent = PhoneVerifyLabels.changePhoneSupporting,
                            trailingContent = PhoneVerifyLabels.changePhoneTrailing,
                            colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
                        )
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            thickness = 0.5.dp,
                            color = MaterialTheme.colorScheme.outline,
                        )
                        ListItem(
                            headlineContent = PhoneVerifyLabels.verifyPhoneHeadline,
                            modifier = Modifier
                                .clickable { onPhoneAction(model, navController, 2) }
                                .fillMaxWidth(),
                            supportingContent = PhoneVerifyLabels.verifyPhoneSupporting,
                            trailingContent = PhoneVerifyLabels.verifyPhoneTrailing,
                            colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
                        )
                    }
                    // This divider follows whichever branch ran, so the last row is always closed
                    // off before the tips.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.outline,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The tips get their own 12.dp horizontal inset, because the column above
                    // applies only the Scaffold padding.
                    Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                        NoticeList(uiState.value.tips)
                    }
                }
            }
            // State and tips are both State objects read with .value here, so the switch and the
            // notes recompose whenever their owners update them.
            6 -> {
                val innerPadding = scope as PaddingValues
                val enabled = state as State<Boolean>
                val model = host as SetAttendOrderViewModel
                val tips = extra as State<List<*>>
                Column(
                    modifier = Modifier.fillMaxSize().padding(innerPadding).padding(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(26.dp))
                    // The switch shows enabled.value, not its own state, so a toggle stays visible
                    // only if setAttendOnOff updates that state.
                    SettingSwitch(
                        enabled.value,
                        { model.setAttendOnOff(it) },
                        Modifier.align(Alignment.CenterHorizontally),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    NoticeList(tips.value)
                }
            }
            // Same layout as case 6, but the toggle goes to setUploadOnOff on the upload-media
            // model.
            7 -> {
                val innerPadding = scope as PaddingValues
                val enabled = state as State<Boolean>
                val model = host as SetUploadMediaViewModel
                val tips = extra as State<List<*>>
                Column(
                    modifier = Modifier.fillMaxSize().padding(innerPadding).padding(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(26.dp))
                    // As in case 6, the shown position comes from the passed State, so it flips
                    // only when the model writes it.
                    SettingSwitch(
                        enabled.value,
                        { model.setUploadOnOff(it) },
                        Modifier.align(Alignment.CenterHorizontally),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    NoticeList(tips.value)
                }
            }
            else -> {
                val paddingValues = scope as PaddingValues
                val uiState = state as State<VideoListUiState>
                val model = host as VideoListViewModel
                val selectedVideo = extra as MutableState<Any?>
                Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                    if (uiState.value.loading) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    } else if (uiState.value.error.isNotBlank()) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text(
                                text = uiState.value.error,
                                color = MaterialTheme.colorScheme.error,
                                fontSize = 16.sp,
                            )
                        }
                    } else if (uiState.value.categories.isEmpty()) {
                        // With no categories there is nothing to index, so only the tips are shown
                        // and the tab row is skipped.
                        Box(
                            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            NoticeList(uiState.value.tips)
                        }
                    } else {
                        val categories = uiState.value.categories
                        // 选中下标可能越界，限制在有效范围内
                        val selectedIndex = uiState.value.selectedIndex
                            .coerceIn(0, (categories.size - 1).coerceAtLeast(0))
                        val category = categories[selectedIndex]
                        ScrollableTabRow(
                            selectedTabIndex = selectedIndex,
                            containerColor = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.primary,
                            edgePadding = 8.dp,
                        ) {
                            // The tabs receive the model, so any tab change goes through the view
                            // model, which writes a new selectedIndex back into uiState.
                            VideoCategoryTabs(selectedIndex, categories, model)
                        }
                        // remember with no keys keeps one lambda instance across recompositions,
                        // so VideoGrid gets the same callback each time. Tapping a video stores it
                        // in the shared MutableState, where the caller that owns that state can
                        // react to it.
                        val onVideoClick: (Any?) -> Unit = remember { { video -> selectedVideo.value = video } }
                        // Only the videos of the clamped category are shown, so switching tabs
                        // changes the grid contents through uiState rather than through local
                        // state.
                        VideoGrid(category.videos, onVideoClick)
                    }
                }
            }
        }
    }
}
