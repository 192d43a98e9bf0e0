package tts

/** The text-to-speech player under the name the compiled-form glue uses: app.audio2.TtsPlayer. */
typealias TtsHelper = app.audio2.TtsPlayer
