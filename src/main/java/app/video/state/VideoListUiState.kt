package app.video.state

import com.example.qiantu.models.VideoInfo

/** One video tab: its title and the videos the server lists for it. */
data class VideoCategory(
    val name: String,
    val videos: List<VideoInfo> = emptyList(),
)

/**
 * The video list screen: its tabs, the selected one, and the tab's loading and error state. tips
 * are shown when there are no tabs.
 */
data class VideoListUiState(
    val loading: Boolean = false,
    val error: String = "",
    val categories: List<VideoCategory> = emptyList(),
    val selectedIndex: Int = 0,
    val tips: List<String> = emptyList(),
)
