/*
 * Supplies two composable lambdas for the quiz screen, both read from the same Book and index. One
 * places the question text in a column. The other places the next/finish label and a forward arrow
 * in a row.
 */
package app.ui.actions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.qiantu.models.Book

/**
 * The index is only used inside the lambda, so an out-of-range index throws during composition
 * rather than when the lambda is created.
 */
fun quizQuestionContent(
    book: Book,
    index: Int
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = book.quizzes[index].question,
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start
    )
}

/**
 * The label is the "next question" text while index < quizzes.size - 1 and the "done" text
 * otherwise. With 5 quizzes, indices 0 to 3 show next and index 4 shows done. The same string
 * doubles as the icon's content description.
 */
fun quizNextButtonContent(
    index: Int,
    book: Book
): @Composable RowScope.() -> Unit = {
    val finished = if (index < book.quizzes.size - 1) "下一题" else "完成"
    Text(
        text = finished,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    )
    Spacer(modifier = Modifier.width(8.dp))
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
        contentDescription = finished,
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
