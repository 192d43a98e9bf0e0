/*
 * Describes JsonObject to kotlinx.serialization as a fixed, non-nullable, non-inline descriptor
 * with two elements. Element descriptors, element annotations and name lookup are answered by a
 * delegate built once when the object initializes.
 */
package app.json

import B4.m_2
import D4.G_2
import D4.k0_2
import E4.l_2
import kotlinx.serialization.descriptors.SerialDescriptor

internal object JsonObjectDescriptor : SerialDescriptor {
    private val delegate: G_2 = run {
        A4.a_2.c(String.Companion)
        A4.a_2.a(k0_2.a, l_2.a).c
    }

    override val isInline: Boolean
        get() = false

    override val annotations: List<Annotation>
        get() = emptyList()

    override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)

    override val kind: a.b_2
        get() = m_2.h

    override val isNullable: Boolean
        get() = false

    override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

    /**
     * The delegate is still consulted, so its index checks apply, yet every element reports as
     * required.
     */
    override fun isElementOptional(index: Int): Boolean { delegate.isElementOptional(index); return false }

    /**
     * Names come from the index alone, so 1 gives "1", whereas getElementIndex asks the delegate.
     */
    override fun getElementName(index: Int): String = index.toString()

    override val serialName: String
        get() = SERIAL_NAME

    override val elementsCount: Int
        get() = 2

    private const val SERIAL_NAME: String = "kotlinx.serialization.json.JsonObject"
}
