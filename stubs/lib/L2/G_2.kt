// Maps L2.G_2, the shrunk name of media3-ui's PlayerView (the video page builds one for its ExoPlayer and
// calls setPlayer/setUseController/setControllerAutoShow/setLayoutParams/setResizeMode on it).
// Needs androidx.media3:media3-ui:1.4.1 on the class path (left out until android-libs has it).
package L2

typealias G_2 = androidx.media3.ui.PlayerView
