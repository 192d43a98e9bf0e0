/*
 * Refreshes the student session, fetches today's task payload, decodes its JSON list fields and
 * rebuilds the shared task metadata and stored task lists from it. The invoke method runs in a
 * fixed order: it refreshes and syncs the session, checks the session, fetches and decodes the
 * task data, and rebuilds the metadata. Next it seeds each task's stored list and state, persists
 * the metadata as JSON, and starts a background media check. All state is shared through the
 * repository's taskMetaState and its per-task state flows. initFinished is set false once the
 * session is known and back to true on both the success and failure paths.
 */
package app.session

import android.util.Log
import app.audio2.DoneSignal
import app.audio2.ErrorState
import app.audio2.ResultEvent
import com.example.qiantu.dataRepository.TaskMetaData
import com.example.qiantu.dataRepository.TaskState
import com.example.qiantu.models.Book
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.Word
import com.example.qiantu.models.WordCheck
import com.example.qiantu.models.WordSpot
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Lambda that fetches today's task information: the block TaskRepository.refreshTasks runs through
 * withContext. completion is the compiled lambda's continuation slot; callers pass null.
 */
internal class FetchTodayTaskLambda(
   private val outerRepo: TaskRepository,
   @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> ResultEvent {
   override suspend operator fun invoke(scope: CoroutineScope): ResultEvent {
      val repo = outerRepo
      val sessionRepo = repo.sessionRepository
      val taskMetaState = repo.taskMetaState
      try {
         sessionRepo.refreshStudentInfo()
         sessionRepo.startSyncTask()

         // 3. 获取会话信息
         val sessionDataRaw = sessionRepo.sessionFlow.first()
         // An uninitialized session returns ErrorState before taskMetaState is touched, so
         // initFinished keeps its previous value and clearData is not called.
         if (!sessionDataRaw.isInitialized) {
            return ErrorState(
               IllegalStateException(
                  "Session is not initialized."
               )
            )
         }
         // Records the session's stid so that it is read back when the metadata is rebuilt, and
         // marks initialization as unfinished.
         taskMetaState.update { currentTask ->
            currentTask.copy(stid=sessionDataRaw.stid, initFinished=false)
         }
         // 2. 获取今日任务数据
         val taskResponse = repo.authRepository.getTodayTask(sessionDataRaw.token)
         val dates = taskResponse.dates
         val videourl= taskResponse.videourl

         val expire = taskResponse.expire
         val duration = taskResponse.duration
         val wordCheckList= taskResponse.wordCheckList
         val selectReviews=taskResponse.reviewList
         val selectNews= taskResponse.wordsList
         val selectPxes=taskResponse.pxList
         val readBooks=taskResponse.booksList
         // 5. 解析各个列表
         val wordsCheckList= if(wordCheckList.isNotBlank()){
            repo.json.decodeFromString<List<WordCheck>>(wordCheckList)
         }else{
            emptyList()
         }

         val reviewWords = if (selectReviews.isNotBlank()) {
            repo.json.decodeFromString<List<Word>>(selectReviews)
         } else {
            emptyList()
         }
         val newWords = if (selectNews.isNotBlank()) {
            repo.json.decodeFromString<List<Word>>(selectNews)
         } else {
            emptyList()
         }

         val pxWords = if (selectPxes.isNotBlank()) {
            repo.json.decodeFromString<List<Word>>(selectPxes)
         } else {
            emptyList()
         }

         // 解析阅读书籍数据
         val readBookList= if (readBooks.isNotBlank()) {
            repo.json.decodeFromString<List<Book>>(readBooks)
         } else {
            emptyList()
         }

         // 解析单词卡点数据
         val wordSpotList= if (taskResponse.spotList.isNotBlank()) {
            repo.json.decodeFromString<List<WordSpot>>(taskResponse.spotList)
         } else {
            emptyList()
         }

            // 7. 保存会话状态
         if (sessionDataRaw.isNewUser) {
            sessionRepo.saveSessionState()
         }
         // 8. 更新任务状态
         val stid=taskMetaState.value.stid
         // The previous task date is captured before the metadata is replaced, so the Video check
         // below can compare the old and new dates.
         val prevTaskDate=taskMetaState.value.taskDate
         // The metadata is replaced whole, so fields not passed here take the constructor
         // defaults. wordsLenOld prefers the review count: 12 review and 20 new words give 12,
         // while 0 review words give 20.
         taskMetaState.value = TaskMetaData(
            stid=stid,
            taskDate = dates,
            videourl = videourl,
            wordsLenOld = if (reviewWords.isNotEmpty()) reviewWords.size else newWords.size,
            pxLenOld = pxWords.size,
            // The stored states carry over, so the commited checks below see them.
            taskStates = taskMetaState.value.taskStates
         )
         // 去除释义中的HTML标签
         val h4Regex = "<[^>]*>".toRegex()
         // The regex removes everything from < to the next >, so "<b>apple</b> n." becomes "apple
         // n."; this mutates the decoded Word objects before they are saved below.
         for (w in newWords) {
            w.trans = h4Regex.replace(w.trans, "")
         }
         for (w in reviewWords) {
            w.trans = h4Regex.replace(w.trans, "")
         }
         for (w in pxWords) {
            w.trans = h4Regex.replace(w.trans, "")
         }
         // 9. 初始化各任务状态
         val states= taskMetaState.value.taskStates.toMutableMap()
         val currentWordCheckState=states[TaskType.WordCheck]
         // Every task type below follows the same rule: the fetched list overwrites the stored one
         // only when the store is empty or a recorded state has commited false. A committed task,
         // or a missing state with a non-empty store, keeps its stored list. An empty fetched list
         // marks the task committed and updated at once.
         if (repo.checkWordsState.value.isEmpty() || (currentWordCheckState!=null&&currentWordCheckState.commited==false)) {
            repo.saveCheckWords(wordsCheckList)
            states[TaskType.WordCheck] = TaskState(
               commited = wordsCheckList.isEmpty(), // 如果List为空，不需要提交
               updated = wordsCheckList.isEmpty(), // 如果List为空，不需要更新
            )
         }

         val currentBooksState=states[TaskType.Read]
         if (repo.booksState.value.isEmpty() || (currentBooksState?.commited==false)) {
            repo.saveBooks(readBookList)
            states[TaskType.Read] = TaskState(
               commited=readBookList.isEmpty(), // 如果List为空，不需要提交
               updated=readBookList.isEmpty(), // 如果List为空，不需要更新
            )
         }

         val currentReviewWordState=states[TaskType.Review]
         if (repo.reviewWordsState.value.isEmpty() || (currentReviewWordState?.commited==false)) {
            // Every fetched review word gets due reset to 0 before it is stored; new and px words
            // below get the same reset.
            reviewWords.forEach { it.due = 0 }
            repo.saveReview(reviewWords)
            states[TaskType.Review] = TaskState(
               commited=reviewWords.isEmpty(), // 如果List为空，不需要提交
               updated=reviewWords.isEmpty(), // 如果List为空，不需要更新
            )
         }

         val currentNewWordState=states[TaskType.Select]
         if (repo.wordsState.value.isEmpty() || (currentNewWordState?.commited==false)) {
            newWords.forEach { it.due = 0 }
            repo.saveWords(newWords)
            states[TaskType.Select] = TaskState(
               commited= newWords.isEmpty(), // 如果List为空，不需要提交
               updated= newWords.isEmpty(), // 如果List为空，不需要更新
            )
         }

         val currentPxwordState=states[TaskType.Px]
         if (repo.pxWordsState.value.isEmpty() || (currentPxwordState?.commited==false)) {
            pxWords.forEach { it.due = 0 }
            repo.savePx(pxWords)
            states[TaskType.Px] = TaskState(
               commited= pxWords.isEmpty(), // 如果List为空，不需要提交
               updated= pxWords.isEmpty()// 如果List为空，不需要更新
            )
         }

         // 初始化单词卡点任务状态
         val currentSpotState=states[TaskType.SPOT]
         if (repo.wordSpotsState.value.isEmpty() || (currentSpotState?.commited==false)) {
            repo.saveWordSpots(wordSpotList)
            states[TaskType.SPOT] = TaskState(
               commited=wordSpotList.isEmpty(), // 如果List为空，不需要提交
               updated=wordSpotList.isEmpty()// 如果List为空，不需要更新
            )
         }
         //初始化视频
         if (prevTaskDate != dates || states[TaskType.Video]?.commited != true) {
            states[TaskType.Video]=TaskState(
               commited=videourl.isBlank(), // 如果视频地址为空，不需要提交
               updated=videourl.isBlank()// 如果视频地址为空，不需要更新
            )
         }
         // All per-task states collected in the local map are written back in one update.
         taskMetaState.update{
            it.copy(
               taskStates = states
            )
         }
// 要存储的原始字符串
         val stidMainJsonString= repo.json.encodeToString(value=taskMetaState.value)

         val stidMain=taskMetaState.value.stid
         // The metadata, including the new taskStates, is stored under the "main_taskMetaDataJson"
         // key for the current stid before initFinished becomes true.
         repo.ds.setValue("main_taskMetaDataJson", stidMain,stidMainJsonString)

         taskMetaState.update{
            it.copy(
               initFinished = true
            )
         }
            // 11. 异步检查媒体文件
            repo.applicationScope.launch(Dispatchers.IO) {
               repo.checkForMedia(sessionDataRaw)
            }
         // DoneSignal returns without waiting for the media check. That check runs in
         // applicationScope on the IO dispatcher, so it isn't tied to the caller and its failures
         // aren't handled by the catch below.
         return DoneSignal(Unit)

      } catch(e:CancellationException){
         // Cancellation is rethrown, so it is not turned into ErrorState and does not clear
         // repository data.
         throw e
      } catch(e:Exception){
         // Any other exception from the steps above is logged, repository data is cleared, and
         // initFinished is set true so loading ends even on failure.
         android.util.Log.e("TaskRepository", "获取任务失败: ${e.message}", e)
         // --- 5. 清理与状态更新 ---
         repo.clearData()
         // 更新加载状态
         taskMetaState.update{
            it.copy(
               initFinished = true
            )
         }
         return ErrorState(e)
      }
   }
}
