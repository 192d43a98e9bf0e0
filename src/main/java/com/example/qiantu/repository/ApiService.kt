/*
 * Declares the Retrofit contract for the app's HTTP backend: each suspend method maps to one
 * endpoint, and Retrofit builds the implementation from the annotations at runtime. Callers pass
 * the Authorization value on each authenticated call, so the interface itself holds no session
 * state. Requests go out as form fields, query strings, path segments or multipart parts. Typed
 * replies are decoded by whatever converter the Retrofit instance was built with, while methods
 * returning ResponseBody hand back the raw stream. Several phone-related calls pair a phone number
 * with a code field, matching the SMS code flow begun by getSmsCode.
 */
package com.example.qiantu.repository

import com.example.qiantu.models.ChartItem
import com.example.qiantu.models.ClassStudent
import com.example.qiantu.models.CompensateData
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.RefrashInfo
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.TipInfo
import com.example.qiantu.models.WordSet
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method returns retrofit2.Response, so a non-2xx status does not throw: callers must check
 * isSuccessful, read body() only on success and use errorBody() otherwise, while network or
 * conversion failures still surface as exceptions from the suspending call.
 */
interface ApiService {

    // 获取短信验证码
    @FormUrlEncoded
    @POST("sms/getcode")
    suspend fun getSmsCode(
        @Field("purpose") purpose: String,
        @Field("phone") phone: String,
        @Field("device_fingerprint") deviceFingerprint: String
    ): Response<Map<String, String>>

    // 通过手机号+验证码登录并获取已关联学生列表
    @FormUrlEncoded
    @POST("sms/logintogetstudentsbyphone")
    suspend fun getStudentsByLogin(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<List<LoginInfo>>

    // 通过登录信息获取所有学生
    @POST("sms/loggedtogetstudentsbyphone")
    suspend fun getStudentsByPhone(
        @Header("Authorization") authHeader: String,
    ): Response<List<LoginInfo>>

    // 在无关联手机号的情况下登录
    @POST("sms/registerwithoutphone")
    suspend fun registerWithoutPhone(
    ): Response<LoginInfo>

    // 使用新的手机号关联学生
    @FormUrlEncoded
    @POST("sms/linkphone")
    suspend fun linkPhone(
        @Header("Authorization") authHeader: String,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<Unit>

    // 清空关联学生的手机号
    @FormUrlEncoded
    @POST("sms/clearphone")
    suspend fun clearPhone(
        @Header("Authorization") authHeader: String,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<Unit>

    // 退班，修改手机号
    @FormUrlEncoded
    @POST("sms/verifyoldphone")
    suspend fun verifyOldPhone(
        @Header("Authorization") authHeader: String,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<Map<String, String>>

    /**
     * Sends both numbers in one request: the old phone and the new phone each travel with their
     * own code field, so the caller needs both codes before calling, and the reply is a
     * string-to-string map.
     */
    @FormUrlEncoded
    @POST("sms/changephonenumber")
    suspend fun changePhoneNumber(
        @Header("Authorization") authHeader: String,
        @Field("old_phone") oldPhone: String,
        @Field("old_code") oldCode: String,
        @Field("new_phone") newPhone: String,
        @Field("new_code") newCode: String
    ): Response<Map<String, String>>

    /**
     * The class-student id is an Int field, which Retrofit form-encodes as its decimal text; the
     * request carries a phone and its code in the same form together with the id.
     */
    @FormUrlEncoded
    @POST("sms/exitclasswithverify")
    suspend fun exitClassWithVerify(
        @Header("Authorization") authHeader: String,
        @Field("csid") csid: Int,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<Map<String, String>>

    // 以下为学生端登陆

    // 加入班级
    @FormUrlEncoded
    @POST("s/joinclass")
    suspend fun joinClass(
        @Header("Authorization") authHeader: String,
        @Field("row_id") rowId: Int
    ): Response<Map<String, String>>

    // 获取所有班级内学生
    @GET("s/getstudentclasses")
    suspend fun getStudentClasses(
        @Header("Authorization") authHeader: String
    ): Response<List<ClassStudent>>

    // 修改姓名
    @FormUrlEncoded
    @POST("sms/changename")
    suspend fun changeName(
        @Header("Authorization") authHeader: String,
        @Field("names") names:String,
        @Field("types") types: String
    ): Response<Map<String, String>>

    // 切换年级
    @GET("sms/setstudentgradecode")
    suspend fun setStudentGradeCode(
        @Header("Authorization") authHeader: String,
        @Query("gradecode") gradecode: String,
    ): Response<Map<String, String>>

    // 获取年级列表
    @GET("sms/getgrades")
    suspend fun getGrades(
        @Header("Authorization") authHeader: String,
    ): Response<List<Map<String, String>>>

    // 检查学生授权和班级的学生更新信息
    @FormUrlEncoded
    @POST("sms/refrashstudentandver")
    suspend fun refrashStudentAndVer(
        @Header("Authorization") authHeader: String,
        @Field("appType") appType: String = "h",
    ): Response<RefrashInfo?>

    // 获取历史数据（增量）
    @GET("query/download_student_incremental_data")
    suspend fun getHistoryData(
        @Header("Authorization") authHeader: String,
        @Query("last_sync_date") lastSyncDate : String = "",
    ): Response<ResponseBody>

    // 统计服务
    @GET("query/download_stats")
    suspend fun downloadStats(
        @Header("Authorization") authHeader: String
    ): Response<List<ChartItem>>

    // 统计服务
    @GET("query/person_compensate_data")
    suspend fun getPersonCompensateData(
        @Header("Authorization") authHeader: String,
        @Query("re_calc") reCalc: Boolean = false
    ): Response<CompensateData?>

    // 统计服务
    @GET("query/download_student_all_word_history/{stid}")
    suspend fun downloadStudentAllWordHistory(
        @Header("Authorization") authHeader: String,
        @Path("stid") stid: Int
    ): Response<List<List<String>>>

    // 获取提示单词
    @GET("s/gettipswords")
    suspend fun getTipWords(
    ): Response<TipInfo>

    // 提交崩溃日志
    @FormUrlEncoded
    @POST("sms/uploadcrashlog")
    suspend fun uploadCrashLog(
        @Header("Authorization") authHeader: String,
        @Field("crashlog") crashlog: String
    ): Response<Unit?>

    // 获取今日任务
    @POST("s/gettodaytask")
    suspend fun getTodayTask(
        @Header("Authorization") authHeader: String
    ): Response<ResponseBody>

    // 按书本代码设置单词本新词
    @FormUrlEncoded
    @POST("sms/setstudentkbnewwordbybkcode")
    suspend fun setKbNewWordbyBkcode(
        @Header("Authorization") authHeader: String,
        @Field("bkcode") bkcode: String,
        @Field("firstChapter") firstChapter: String
    ): Response<List<WordSet>?>

    // 上传作业记录
    @Multipart
    @POST("s/uploadmedia")
    suspend fun uploadMedia(
        @Header("Authorization") authHeader: String,
        @Part file: MultipartBody.Part
    ): Response<Unit>

    // 上传作业记录
    @Multipart
    @POST("s/uploadstudylog")
    suspend fun uploadStudyLog(
        @Header("Authorization") authHeader: String,
        @Part("logtype") logtype: RequestBody,
        @Part("taskdate") taskdate: RequestBody,
        @Part("isrelearn") isrelearn: RequestBody,
        @Part("taskFinal") taskFinal: RequestBody,
        @Part("stars") stars: RequestBody,
        @Part("startTsp") startTsp: RequestBody,
        @Part("voiceFileName") voiceFileName: RequestBody,
        @Part data: MultipartBody.Part
    ): Response<Unit>
    
    // 获取视频
    @GET("s/getvideos")
    suspend fun getVideos(
        @Header("Authorization") authHeader: String,
        @Query("types") types: Int
    ): Response<ResponseBody>

    // 是否上传学习记录
    @FormUrlEncoded
    @POST("sms/setuploadrecord")
    suspend fun setUploadRecord(
        @Header("Authorization") authHeader: String,
        @Field("yesorno") yesorno: Int
    ): Response<Unit>
    
    // 学生获取自己的单词认识情况
    @POST("sms/get_word_know")
    suspend fun getWordKnow(
        @Header("Authorization") authHeader: String
    ): Response<String>

    /**
     * Uses the parameter name token but fills the same Authorization header as the other methods;
     * the raw ResponseBody comes back undecoded, and the caller must read and close it.
     */
    @GET("s/getbookplan")
    suspend fun getBookPlan(
        @Header("Authorization") token: String
    ): Response<ResponseBody>

    /**
     * Retrofit sends this mixed-case path exactly as written, so changing its case changes the URL
     * requested; the body is decoded into a StudentKb by the configured converter.
     */
    @GET("sms/getStudentKbcode")
    suspend fun getStudentKb(
        @Header("Authorization") authHeader: String
    ): Response<StudentKb>

    /**
     * Returns the unit list as a raw ResponseBody, leaving parsing to the caller, who also owns
     * closing the body.
     */
    @GET("sms/getunitslist")
    suspend fun getBookUnitsList(
        @Header("Authorization") authHeader: String
    ): Response<ResponseBody>

    @Multipart
    @POST("sms/setstudentkbnewwordsbywordslist")
    suspend fun setKbNewWordsByWordsList(
        @Header("Authorization") authHeader: String,
        @Part data: MultipartBody.Part
    ): Response<Unit>

    @GET("s/downloadtodaymediazip")
    suspend fun downloadTodayMediaZip(
        @Header("Authorization") token: String
    ): Response<ResponseBody>

    /**
     * Unlike setKbNewWordbyBkcode, the body type here is a non-null List of WordSet, though body()
     * itself is still null when the response is unsuccessful.
     */
    @GET("sms/getstudentkbnewwords")
    suspend fun getStudentKbNewWords(
        @Header("Authorization") authHeader: String
    ): Response<List<WordSet>>

    /**
     * Changing the daily word count sends a phone and its code alongside the types string and the
     * Int count, so the call needs a valid phone and code in hand.
     */
    @FormUrlEncoded
    @POST("sms/setkbwordperday")
    suspend fun setWordPerDay(
        @Header("Authorization") authHeader: String,
        @Field("types") types: String,
        @Field("count") count: Int,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<Unit>

    @FormUrlEncoded
    @POST("sms/setattendorders")
    suspend fun setAttendOrders(
        @Header("Authorization") authHeader: String,
        @Field("yesorno") yesorno: Int,
    ): Response<Unit>

}
