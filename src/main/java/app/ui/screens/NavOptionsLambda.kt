package app.ui.screens

/** NavOptionsLambda as ViewModelActionHandler (this package) names it: the same as app.ui.actions.NavOptionsLambda (NavActionLambda). */
typealias NavOptionsLambda = app.ui.actions.NavOptionsLambda
