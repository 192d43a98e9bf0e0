// compose.Updaters.set(composer, value, block): the runtime's Updater.set under another name (as ComposerUtils.set).
package compose

typealias Updaters = ComposerUtils
