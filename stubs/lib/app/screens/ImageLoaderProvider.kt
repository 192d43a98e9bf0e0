package app.screens

/** Shrunk name of androidx.work.Configuration.Provider: the application hands WorkManager its configuration (worker factory). */
typealias ImageLoaderProvider = androidx.work.Configuration.Provider
