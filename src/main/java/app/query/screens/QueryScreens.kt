/*
 * Makes app.query.ui.QueryScreens reachable under this package by the same name.
 */
package app.query.screens

typealias QueryScreens = app.query.ui.QueryScreens
