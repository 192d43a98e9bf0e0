// runtime.GroupComposer: another shrunk name of compose-runtime's Composer (the compiled-form restart lambdas cast to it).
package runtime

typealias GroupComposer = androidx.compose.runtime.Composer
