package app.profile.verify

/** The upgrade page's download/install state, under the name the install buttons' glue gives it. */
typealias UpdateCheckState = DownloadState
