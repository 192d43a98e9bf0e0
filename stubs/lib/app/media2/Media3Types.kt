// Maps media3's common types under their shrunk names in app.media2 (androidx.media3.common, served).
package app.media2

typealias MediaItem = androidx.media3.common.MediaItem
typealias Commands = androidx.media3.common.Player.Commands
typealias MediaMetadata = androidx.media3.common.MediaMetadata
typealias Metadata = androidx.media3.common.Metadata
typealias PlaybackException = androidx.media3.common.PlaybackException
typealias PlaybackParameters = androidx.media3.common.PlaybackParameters
typealias PlaylistMetadata = androidx.media3.common.MediaMetadata
typealias PositionInfo = androidx.media3.common.Player.PositionInfo
/**
 * TimeRange is media3's VideoSize, holding a video's width, height and pixel aspect ratio.
 */
typealias TimeRange = androidx.media3.common.VideoSize
typealias TrackList = androidx.media3.common.Tracks
typealias TrackSelectionConfig = androidx.media3.common.TrackSelectionParameters
