/*
 * Holds the string keys under which local values are stored, such as the current word book,
 * timestamps, tip-window flags and per-step screen state kept as JSON. Many keys carry a prefix
 * such as main_ or checkin_; others, like the tips-window keys, repeat the constant's own name.
 * Because these are const val, the strings are inlined where used, so changing a value makes
 * readers look up a different stored entry.
 */
package com.example.qiantu.models

object KeyName{
    const val KB_VER = "" //本地存储的知识字典的版本号
    const val FIRST_UNIT_CODE = "main_firstUnitCode" //读书任务字典中首个单元的ucode
    const val STID = "main_stid"
    const val CURRENT_KB_CODE =  "main_currentKbCode" //当前单词本的代码
    const val CURRENT_KB_NAME =  "main_currentKbName" //当前单词本的名称
    const val OPERATOR_TSP_LIST = "main_operator_tsp_list"
    const val TASK_META_DATA_JSON = "main_taskMetaDataJson"
    const val WORDS_CHECK_LIST_JSON = "checkin_words_check_list_json"
    const val WORDS_SPOT_CHECK_LIST1 = "checkin_words_spot_check_list1"
    const val WORDS_SCREEN_SHOW_TIPS_WIN = "WORDS_SCREEN_SHOW_TIPS_WIN"
    const val PRIVACY_CONSENT_AGREED = "privacy_consent_agreed" // 隐私政策用户同意状态
    const val READBOOK_TRANS_FONT_SIZE = "readbook_trans_font_size"
    const val NEXT_SHOW_BOOKPLAN_TIPS = "NEXT_SHOW_BOOKPLAN_TIPS" //下次显示书籍计划的提示内容
    const val LAST_USED_TAB_DATES_QUERY = "LAST_USED_TAB_DATES_QUERY"
    const val LAST_SAVE_NAME_TSP = "profile_last_save_name_tsp" //保存学生名称操作的时间戳
    const val HISTORY_LAST_SYNC_DATE = "history_last_sync_date" // 历史题目上次同步日期
    const val SESSION_STATE = "main_session_state" // 整体会话状态 (SessionState JSON字符串)
    const val WORD_SELECT_SCREEN_STATE = "word_select_screen_state"   // 选词环节状态 (WordSelectScreenState JSON)
    const val WORD_REVIEW_SCREEN_STATE = "word_review_screen_state"   // 复习环节状态 (WordReviewScreenState JSON)
    const val SPOT_CHECK_SCREEN_STATE = "spot_check_screen_state" // 抽查环节状态 (SpotCheckScreenState JSON)
    const val WORD_PX_SCREEN_STATE = "word_px_screen_state"         // 排序环节状态 (WordPxScreenState JSON)
    /**
     * Each key must stay distinct from every other value here, or two settings would read and
     * write the same entry.
     */
    const val SHOW_TIPS_WIN_DATES_QUERY = "SHOW_TIPS_WIN_DATES_QUERY"
    const val SHOW_TIPS_WIN_SELECT_FIRST_UNIT = "SHOW_TIPS_WIN_SELECT_FIRST_UNIT"
    const val SHOW_TIPS_WIN_HISTORY = "SHOW_TIPS_WIN_HISTORY"
    const val SHOW_TIPS_WIN_CHECKIN = "SHOW_TIPS_WIN_CHECKIN"
}
