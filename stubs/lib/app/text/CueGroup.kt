// Maps the shrunk app.text.CueGroup to media3's androidx.media3.common.text.CueGroup.
package app.text

typealias CueGroup = androidx.media3.common.text.CueGroup
