// app.layout.LayoutState: androidx.activity's ActivityResult under its shrunk name (what a StartActivityForResult
// launcher hands back).
package app.layout

typealias LayoutState = androidx.activity.result.ActivityResult
