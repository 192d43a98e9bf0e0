package app.video.ui

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.screens.showVideoList
import app.ui.actions.VideoNavigationAction
import app.video.state.VideoCategory
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.video.VideoListViewModel

/** The video tabs; a tap selects that category (VideoNavigationAction's select kind). */
@Composable
fun VideoCategoryTabs(selectedIndex: Int, categories: List<VideoCategory>, model: VideoListViewModel) {
    categories.forEachIndexed { index, category ->
        Tab(selected = index == selectedIndex, onClick = { VideoNavigationAction(index, 2, model).invoke() }, text = { Text(category.name) })
    }
}

/** The category's videos (ScreenHelpers' showVideoList); a tap hands the video to onVideoClick. */
@Composable
fun VideoGrid(videos: List<VideoInfo>, onVideoClick: (Any?) -> Unit) = showVideoList(videos) { onVideoClick(it) }
