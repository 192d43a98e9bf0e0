/*
 * Runs one action chosen by kind and returns Any. Kind 0 navigates to a route built from index,
 * kind 1 returns progress through a Book's quizzes, and other kinds select category index. The
 * Book constructor fixes kind 1.
 */
package app.ui.actions

import androidx.navigation.p
import com.example.qiantu.models.Book
import com.example.qiantu.video.VideoListViewModel

class VideoNavigationAction(
    val index: Int,
    val kind: Int,
    val target: Any?,
) : () -> Any {

    constructor(index: Int, book: Book) : this(index, 1, book)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val navController = target as androidx.navigation.u_2
                androidx.navigation.u_2.p(navController, "video_list/$index", null, 6)
                return Unit
            }

            1 -> {
                // For index 2 and 10 quizzes the result is 3 / 10 = 0.3. The division is done in
                // Float, so an empty quiz list yields Infinity instead of throwing.
                val book = target as Book
                // 当前题目在整本书题目中的进度
                return (index + 1).toFloat() / book.quizzes.size
            }

            else -> {
                (target as VideoListViewModel).selectCategory(index)
                return Unit
            }
        }
    }
}
