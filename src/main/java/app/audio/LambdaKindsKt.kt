/*
 * Function values for ordering layout items by their order property, skipping the rest of a
 * composer body, and filling a Matrix from a target or a view.
 */
package app.audio

import android.graphics.Matrix
import android.view.View
import app.compose.Composer
import app.semantics.LayoutParams
import app.semantics.PropertyContainer
import app.semantics.PropertyKey
import app.semantics.PropertyKeys

/**
 * A missing order counts as 0.0f, so an item with order 2.0 compared against one without gives 1
 * and sorts after it.
 */
val FLOAT_COMPARATOR: (LayoutParams, LayoutParams) -> Int =
    { first, second ->
        val key: PropertyKey = PropertyKeys.order
        val firstConfig: PropertyContainer = first.config
        val firstValue = ((firstConfig.values.lookup(key) ?: 0.0f) as Number).toFloat()
        val secondConfig: PropertyContainer = second.config
        val secondValue = ((secondConfig.values.lookup(key) ?: 0.0f) as Number).toFloat()
        firstValue.compareTo(secondValue)
    }

/**
 * For changed = 2, shouldRun gets 0 and false, because the low two bits equal 2.
 */
val UNLOCK_ACTION: (Composer, Int) -> Unit = { composer, changed ->
    if (!composer.shouldRun(changed and 1, (changed and 3) != 2)) {
        composer.skipRest()
    }
}

val MATRIX_APPLIER: (MatrixTarget, Matrix) -> Unit = { target, matrix ->
    target.fillMatrix(matrix)
}

/**
 * Matrix.set overwrites every value of matrix with the view's current transform.
 */
val MATRIX_COPIER: (View, Matrix) -> Unit = { view, matrix ->
    matrix.set(view.matrix)
}
