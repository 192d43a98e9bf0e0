package app.ui.intro

/** app.ui.intro.AppScreens, as its importers name it, is b3's AppScreens (the screens in its companion). */
typealias AppScreens = b3.AppScreens
