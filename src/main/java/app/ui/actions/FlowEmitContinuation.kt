package app.ui.actions
