// M0.o_2: compose ui-text's LinkAnnotation, the clicked link a LinkInteractionListener receives.
package M0

typealias o_2 = androidx.compose.ui.text.LinkAnnotation
