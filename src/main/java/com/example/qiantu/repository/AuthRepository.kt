/*
 * Wraps each server call on apiService, sends the token as a "Bearer " header, and turns each
 * reply into model objects, Booleans, counts or plain maps. Most public methods run the request
 * inside safeApiCall, which turns timeouts, unknown hosts and HttpException into an Exception with
 * a readable message; an outer catch then logs it and rethrows. Some bodies arrive
 * zlib-compressed. getVideos and getBookUnitsList inflate them directly, while getTodayTask goes
 * through deCompressAndVefiry, which first checks the X-CRC32 header. The shared json instance
 * decodes those texts, getTodayPics unpacks a zip into the pictures directory, and names are sent
 * hex-encoded by toHexString.
 */
package com.example.qiantu.repository

import app.audio2.StorageUtils
import app.screens.ScreenHelpers

import com.example.qiantu.models.BookPlanItem
import com.example.qiantu.models.BookUnits
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.ChartItem
import com.example.qiantu.models.ClassStudent
import com.example.qiantu.models.CompensateData
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.TaskInformation
import com.example.qiantu.models.TipInfo
import com.example.qiantu.models.VerifyPhonePurpose
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.models.WordSet

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.zip.CRC32
import java.util.zip.Inflater
import java.util.zip.ZipInputStream

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Response

/**
 * 认证相关仓库
 */
class AuthRepository(internal val apiService: ApiService) {

    /**
     * 获取学习历史数据
     */
    suspend fun getHistoryData(token: String, lastSyncDate: String): Map<String, Any?> {
        // Not wrapped in safeApiCall, so timeouts, HttpException and JSON errors reach the caller
        // unchanged rather than as readable messages.
        val response = apiService.getHistoryData("Bearer $token", lastSyncDate)
        if (response.isSuccessful) {
            // string() consumes the body, so it can be read only once; the whole reply is held in
            // memory as one String.
            val rawDataStr = response.body()?.string()
                ?: throw Exception("无数据返回")

            val jsonElement = json.parseToJsonElement(rawDataStr)
            // jsonObject throws IllegalArgumentException when the top level is not a JSON object,
            // for example a bare array.
            val jsonObject = jsonElement.jsonObject

            // 转换为 Map：数组转为对象列表，对象转为 Map，其余直接转换
            val resultMap = jsonObject.mapValues { (_, value) ->
                when (value) {
                    is JsonArray -> value.jsonArray.map { item ->
                        item.jsonObject.mapValues { (_, itemValue) -> jsonValueToAny(itemValue) }
                    }
                    is JsonObject -> value.jsonObject.mapValues { (_, itemValue) -> jsonValueToAny(itemValue) }
                    else -> jsonValueToAny(value)
                }
            }

            // Example: {"words":[{"w":"a","n":3}],"last":"x"} gives "words" to a list holding the
            // map w→"a", n→3L, and "last" to "x". Every item of a top-level array must be an
            // object, or jsonObject throws.
            return resultMap
        } else {
            // A non-2xx reply throws the raw HttpException; no detail text is parsed here.
            throw HttpException(response)
        }
    }

    /**
     * ignoreUnknownKeys lets the server add fields without breaking decoding, and
     * coerceInputValues replaces a null or unknown enum value with the property's default.
     * getHistoryData, getVideos, getBookUnitsList and getTodayTask use it.
     */
    internal val json= Json{
        ignoreUnknownKeys =true
        coerceInputValues = true
    }
    /**
     * The order matters: the CRC is computed over the compressed bytes exactly as received, and
     * inflating happens only after the CRC matches. Every failure inside is rewrapped with one
     * prefix.
     */
    private fun deCompressAndVefiry(response: Response<ResponseBody>):String{
        try {
            val body = response.body() ?: throw Exception("服务器无返回内容")

            // 获取 CRC32 校验和
            val expectedCrc32 = response.headers()["X-CRC32"]?.toLongOrNull()
                ?: throw Exception("服务器未提供 CRC32 校验和")

            // bytes() reads the whole compressed body into memory and consumes it.
            val responseData = body.bytes()
            val crc = CRC32()
            crc.update(responseData)
            // CRC32.value is the unsigned 32-bit sum held in a Long, so the header must carry that
            // value in decimal. For example, "305419896" matches a sum of 0x12345678, while a hex
            // or negative header never matches.
            if (expectedCrc32 != crc.value) throw Exception("CRC32 校验失败，数据可能已损坏")

            // A default Inflater expects zlib-wrapped data, not raw deflate or gzip, so the server
            // must send that format.
            val decompresser = Inflater()
            decompresser.setInput(responseData)
            val result = ByteArray(1024 * 1024)
            // inflate returns how many bytes it wrote. One call fills at most the 1,048,576-byte
            // buffer, and only those bytes become the text.
            val resultLength = decompresser.inflate(result)
            // end releases the native zlib memory behind the Inflater.
            decompresser.end()

            return String(result, 0, resultLength, Charsets.UTF_8)
        }catch (e:Exception){
            // Example: a CRC mismatch surfaces as "数据解压或校验失败: CRC32 校验失败，数据可能已损坏".
            throw Exception("数据解压或校验失败: ${e.message ?: "未知错误"}")
        }

    }

    /**
     * purpose is sent as given; requestPhoneCode passes VerifyPhonePurpose.LOGIN. Returns true
     * only when the body's "status" equals "OK", and a null body gives false.
     */
    suspend fun sendSmsCode(purpose: String, phone: String, deviceFingerprint: String): Boolean {
        try {
            return safeApiCall("sendSmsCode") {
                val response = apiService.getSmsCode(purpose, phone, deviceFingerprint)
                if (!response.isSuccessful) throw HttpException(response)
                response.body()?.get("status") == "OK"
            }
        } catch (e: Exception) {
            // By this point, network and HTTP errors already carry safeApiCall's message.
            Log.e("sendSmsCode Error", e.message ?: "Unknown error")
            throw e // 将异常继续向上抛出
        }
    }

    /**
     * No token is needed. The LoginInfo in the body is returned as is, and a null body throws.
     */
    suspend fun registerWithoutPhone(): LoginInfo {
        try {
            return safeApiCall("registerWithoutPhone") {
                val response = apiService.registerWithoutPhone()
                if (!response.isSuccessful) throw HttpException(response)
                response.body() ?: throw Exception("注册失败：未返回学生ID")
            }
        } catch (e: Exception) {
            Log.e("registerNewUser Error", e.message ?: "Unknown error")
            throw e
        }
    }


    /**
     * Binds a phone to the account that owns the token. The SMS code must come from sendSmsCode
     * first.
     */
    suspend fun linkPhone(token: String, phone: String, code: String) {
        try {
            safeApiCall("linkPhone") {
                val response = apiService.linkPhone(
                    "Bearer $token", phone, code
                )
                // Success returns nothing. Any non-2xx status throws.
                if (!response.isSuccessful) throw HttpException(response)
            }
        } catch (e: Exception) {
            Log.e("linkPhone Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * Primitives are checked in this order: quoted strings stay strings, then booleans, then
     * integers, then other numbers. So "42" in quotes stays the String "42", 42 becomes the Long
     * 42, and 3.5 becomes the Double 3.5. Arrays and objects recurse.
     */
    private fun jsonValueToAny(v: JsonElement): Any? =   run {
        when (v) {
            is JsonNull -> null
            is JsonPrimitive -> {
                if (v.isString) v.content
                else {
                    when {
                        // booleanOrNull is non-null only for the unquoted literals true and false.
                        v.booleanOrNull != null -> v.boolean
                        else -> {
                            val longValue = v.longOrNull
                            if (longValue != null) v.long
                            else if (v.content.toDoubleOrNull() != null) v.double
                            else v.content // 兜底
                        }
                    }
                }
            }
            is JsonArray -> v.map { jsonValueToAny(it) }
            is JsonObject -> v.mapValues { jsonValueToAny(it.value) }
            else -> v.toString()
        }
    }

    /**
     * There is no isSuccessful check. A non-2xx reply has a null body in Retrofit, so it returns
     * the fallback text instead of throwing.
     */
    suspend fun getWordKnow(token: String):String{
        try {
            return safeApiCall("getWordKnow") {
                val response = apiService.getWordKnow(
                    "Bearer $token"
                )
                // Both bodies are logged at error level on every call, including successful ones.
                Log.e("getWordKnow errBady", response.errorBody().toString())
                Log.e("getWordKnow ResponseBady", response.body().toString())
                response.body() ?: "无足迹数据！"
            }
        }catch (e: Exception) {
            Log.e("getWordKnow Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * types is passed to the server as an Int. Unlike getTodayTask, this body is inflated without
     * any CRC check.
     */
    suspend fun getVideos(types:Int,token:String):List<VideoInfo>{
        try {
            return safeApiCall("getVideosList") {
                val response = apiService.getVideos("Bearer $token",types)
                if (!response.isSuccessful) throw HttpException(response)
                // A 2xx reply without a body yields an empty list rather than an error.
                val body = response.body() ?: return@safeApiCall emptyList<VideoInfo>()
                val responseData = body.bytes()
                val decompresser = Inflater()
                decompresser.setInput(responseData)
                val result = ByteArray(1024 * 1024)
                val resultLength = decompresser.inflate(result)
                decompresser.end()

                val finalString =  String(result, 0, resultLength, Charsets.UTF_8)
                val trin=finalString.take(100)
                // Malformed JSON throws a serialization exception, which safeApiCall does not
                // convert.
                json.decodeFromString<List<VideoInfo>>(finalString)
            }
        }catch (e: Exception) {
            Log.e("getVideos Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * rowId identifies the class row to join. True only when "status" is "success".
     */
    suspend fun joinClass(token:String,rowId:Int):Boolean{
        try {
            return safeApiCall("joinClass"){
                val response=apiService.joinClass("Bearer $token",rowId)
                if(!response.isSuccessful) throw HttpException(response)
                // True only when "status" equals "success". A null body counts as false.
                response.body()?.get("status") == "success"
            }
        }catch (e:Exception){
            Log.e("joinClass Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * login calls this with a stored token. A 2xx reply without a body gives an empty list.
     */
    suspend fun getClassmatesByPhone(token:String):List<LoginInfo>{
        try {
            return safeApiCall("getStudentsByPhone"){
                val response=apiService.getStudentsByPhone("Bearer $token")
                if(!response.isSuccessful) throw HttpException(response)
                response.body()?:listOf()
            }
        }catch (e:Exception){
            Log.e("getStudentsByPhone Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * Needs no token: the phone and its SMS code identify the caller. There is no isSuccessful
     * check, but a non-2xx reply has no body, so it still throws this message.
     */
    suspend fun getClassmatesByLogin(phone:String,code:String):List<LoginInfo>{
        try {
            return safeApiCall("getStudentsByLogin"){
                val response=apiService.getStudentsByLogin(phone,code)
                response.body()?:throw Exception("无法获取手机号对应的学生列表。")
            }
        }catch (e:Exception){
            Log.e("getStudentsByLogin Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * Logs in with an account the server returned earlier: the accounts bound to its phone,
     * fetched with its token (sms/loggedtogetstudentsbyphone).
     */
    suspend fun login(li: LoginInfo): List<LoginInfo> = getClassmatesByPhone(li.token)

    /**
     * Asks for the SMS code that logs in by phone; true when the server answers "OK".
     */
    suspend fun requestPhoneCode(phoneNumber: String, deviceFingerprint: String = ""): Boolean =
        sendSmsCode(VerifyPhonePurpose.LOGIN, phoneNumber, deviceFingerprint)

    /**
     * The name goes out hex-encoded and types as its enum constant name. For example, "李" is sent
     * as "e69d8e".
     */
    suspend fun changeName(token: String, types:ChangeNameType, name:String){
        try {
            safeApiCall("changeName"){
                val response=apiService.changeName("Bearer $token", name.toHexString(),types.name)
                if(!response.isSuccessful) throw HttpException(response)
            }
        }catch (e:Exception){
            Log.e("changeName Error", e.message ?: "Unknown error")
            throw e
        }
    }
    //书本信息

    suspend fun getGrades(token: String): List<Pair<String, String>> {
        try {
            // There is no isSuccessful check; an error reply falls through to the null-body throw.
            // A missing "gradecode" or "gradename" becomes "".
            return safeApiCall("getGrades"){
                val response=apiService.getGrades("Bearer $token")
                // Without a body, including on non-2xx replies, this throws. Each entry becomes
                // gradecode to gradename.
                response.body()?.map { (it["gradecode"] ?: "") to (it["gradename"] ?: "") }
                    ?: throw Exception("无法获取年级信息~~")
            }
        }catch (e:Exception){
            Log.e("getGrades Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * There is no isSuccessful check, so a non-2xx reply returns false instead of throwing.
     */
    suspend fun setStudentGradeCode(token: String,gradecode:String):Boolean{
        try {
            return safeApiCall("setStudentGradeCode"){
                val response=apiService.setStudentGradeCode("Bearer $token",gradecode)
                // A null body or a status other than "success" gives false.
                response.body()?.get("status") == "success"
            }
        }catch (e:Exception){
            Log.e("setStudentGradeCode Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * Uses the same zlib inflate path as getVideos, also without a CRC check.
     */
    suspend fun getBookUnitsList(token: String): List<BookUnits> {
        try {
            return safeApiCall("getBookUnitsList") {
                val response = apiService.getBookUnitsList("Bearer $token")
                if (!response.isSuccessful) throw HttpException(response)

                val body = response.body() ?: return@safeApiCall emptyList<BookUnits>()
                val responseData = body.bytes()
                val decompresser = Inflater()
                decompresser.setInput(responseData)
                val result = ByteArray(1024 * 1024)
                val resultLength = decompresser.inflate(result)
                decompresser.end()
                val finalString = String(result, 0, resultLength, Charsets.UTF_8)
                val trin=finalString.take(100)
                json.decodeFromString<List<BookUnits>>(finalString)
            }
        } catch (e: Exception) {
            Log.e("getBookUnitsList Error", e.message ?: "Unknown error")
            throw e
        }

    }

    /**
     * Only the logging label differs from the request's own failure behaviour.
     */
    suspend fun getBookPlan(token: String): List<BookPlanItem> {
        try {
            return safeApiCall("getBookPlan"){
                // getBookPlanRequest reads the raw body into the list. Without a body, or on a
                // non-2xx reply, it throws.
                getBookPlanRequest(token)
            }
        }catch (e:Exception){
            Log.e("getBookPlan", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * A 2xx reply without a body gives an empty list.
     */
    suspend fun getStudentClasses(token: String): List<ClassStudent> {
        try {
            return safeApiCall("getStudentClasses") {
                val response = apiService.getStudentClasses("Bearer $token")
                if (!response.isSuccessful) throw HttpException(response)
                response.body() ?: listOf<ClassStudent>()
            }
        } catch (e: Exception) {
            Log.e("getStudentClasses Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * The return type is nullable: a 2xx reply with no body returns null rather than throwing.
     */
    suspend fun getStudentKb(token: String): StudentKb? {
        try {
            return safeApiCall("getStudentKb") {
                val response = apiService.getStudentKb("Bearer $token")
                if (!response.isSuccessful) throw HttpException(response)
                response.body()
            }
        } catch (e: Exception) {
            Log.e("getStudentKb Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * The Boolean goes to the server as 1 or 0.
     */
    suspend fun setUploadRecord(token: String, yesOrNo: Boolean) {
        try {
            safeApiCall("setUploadRecord") {
                val response = apiService.setUploadRecord("Bearer $token", if (yesOrNo) 1 else 0)
                if (!response.isSuccessful) throw HttpException(response)
            }
        } catch (e: Exception) {
            Log.e("setUploadRecord", e.message ?: "Unknown error")
            throw e
        }
    }
    /**
     * The Boolean is sent as 1 or 0. safeApiCall labels errors "setAttendOrders".
     */
    suspend fun setAttendOrder(token: String, yesOrNo: Boolean) {
        try {
            safeApiCall("setAttendOrders") {
                val response = apiService.setAttendOrders("Bearer $token", if (yesOrNo) 1 else 0)
                if (!response.isSuccessful) throw HttpException(response)
            }
        } catch (e: Exception) {
            Log.e("setUploadRecord", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * Sends the book code and first chapter, and returns the WordSet list the server answers with.
     * A 2xx reply without a body gives an empty list.
     */
    suspend fun setKbNewWordbyBkcode(bkcode: String,firstChapter:String, token: String): List<WordSet> {
        try {
            return safeApiCall("setKbNewWordbyBkcode") {
                val response = apiService.setKbNewWordbyBkcode(
                    "Bearer $token",
                    bkcode,
                    firstChapter
                )
                if (!response.isSuccessful) throw HttpException(response)
                response.body()?: listOf<WordSet>()
            }
        } catch (e: Exception) {
            Log.e("setKbNewWordbyBkcode Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * The json parameter shadows the class's json field, so inside this method json is the raw
     * text to send. If ScreenHelpers.deflateString returns null, it throws before any request is
     * made.
     */
    suspend fun setKbNewWordsByWordsList(token: String, json: String): Boolean {
        try {
            val dataCompressed=ScreenHelpers.deflateString(json)?:throw Exception("数据压缩出错！")
            // The ByteArray overload (AuthRepository.setKbNewWordsByWordsList.kt) sends the bytes as
            // part "data"; it returns true, and a non-2xx reply throws.
            return     safeApiCall("setKbNewWordsByWordsList") {
                // dataCompressed is a ByteArray, so this resolves to the other overload, not to
                // this method.
                setKbNewWordsByWordsList(token, dataCompressed)
            }
        } catch (e: Exception) {
            Log.e("setKbNewWordsByWordsList Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * Needs a code for the old phone and one for the new phone. True only when "status" is
     * "success".
     */
    suspend fun changePhoneNumber(
        token: String,
        oldPhone: String,
        oldCode: String,
        newPhone: String,
        newCode: String
    ):Boolean {
        try {
            return safeApiCall("changePhoneNumber") {
                val response = apiService.changePhoneNumber(
                    "Bearer $token",
                    oldPhone,
                    oldCode,
                    newPhone,
                    newCode
                )
                if (!response.isSuccessful) throw HttpException(response)
                // A null body or a status other than "success" gives false.
                response.body()?.get("status") == "success"
            }
        } catch (e: Exception) {
            Log.e("changePhoneNumber Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * csid names the class to leave, and the phone plus its code confirm the request.
     */
    suspend fun exitClassWithVerify(token: String, csid: Int, phone: String, code: String): Boolean {
        try {
            return safeApiCall("exitClassWithVerify") {
                val response = apiService.exitClassWithVerify("Bearer $token", csid, phone, code)
                if (!response.isSuccessful) throw HttpException(response)
                // A null body or a status other than "success" gives false. Non-2xx replies throw.
                response.body()?.get("status") == "success"
            }
        } catch (e: Exception) {
            Log.e("exitClassWithVerify Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * Succeeds silently on 2xx. Any other status throws through safeApiCall with the server's
     * detail text when present.
     */
    suspend fun clearPhone(token: String, phone: String, code: String) {
        try {
            safeApiCall("clearPhone") {
                val response = apiService.clearPhone("Bearer $token", phone, code)
                if (!response.isSuccessful) throw HttpException(response)
            }
        } catch (e: Exception) {
            Log.e("clearPhone Error", e.message ?: "Unknown error")
            throw e
        }
    }
    /**
     * Unlike the other status checks, success here is the word "verified".
     */
    suspend fun verifyOldPhone(token: String,phone:String, code: String): Boolean {
        try {
            return safeApiCall("verifyOldPhone") {
                val response = apiService.verifyOldPhone("Bearer $token",phone, code)
                if (!response.isSuccessful) throw HttpException(response)
                // A null body or a status other than "verified" gives false.
                response.body()?.get("status") == "verified"
            }
        } catch (e: Exception) {
            Log.e("verifyOldPhone Error", e.message ?: "Unknown error")
            throw e
        }
    }
    /**
     * The only method that routes its body through deCompressAndVefiry, so a CRC mismatch fails
     * it.
     */
    suspend fun getTodayTask(token: String): TaskInformation{
        try {
            return safeApiCall("getTodayTask"){
                val response = apiService.getTodayTask(
                    "Bearer $token"
                )
                if (!response.isSuccessful) throw HttpException(response)
                // Exceptions from deCompressAndVefiry are plain Exception, so safeApiCall passes
                // them through unchanged.
                val finalString =deCompressAndVefiry(response)
                json.decodeFromString<TaskInformation>(finalString)
            }
        }catch (e: Exception) {
            Log.e("getTodayTask", e.message ?: "Unknown error")
            throw e
        }
    }


    /**
     * No token, and no isSuccessful check; any reply without a body throws the message.
     */
    suspend fun getTipWords(): TipInfo {
        try {
            return safeApiCall("getTipWords"){
                val response = apiService.getTipWords(
                )
                response.body()?: throw Exception("无法获取课本。")
            }
        }catch (e: Exception) {
            Log.e("getTipWords", e.message ?: "Unknown error")
            throw e
        }
    }
    /**
     * A 2xx reply without a body gives an empty list.
     */
    suspend fun getStudentKbNewWords(token: String):List<WordSet> {
        try {
            return safeApiCall("getStudentKbNewWords"){
                val response = apiService.getStudentKbNewWords(
                    "Bearer $token"
                )
                if (!response.isSuccessful) throw HttpException(response)
                response.body()?: listOf<WordSet>()
            }
        }catch (e: Exception) {
            Log.e("getStudentKbNewWords Error", e.message ?: "Unknown error")
            throw e
        }
    }
    // 下载今日媒体压缩包并解压，返回解压的文件数，解压失败返回 -1
    suspend fun getTodayPics(context: Context,token:String):Int{
        try {
            // Download and HTTP failures throw, while failures during extraction return -1. A
            // result of 0 means the zip held no file entries inside the directory.
            return safeApiCall("getTodayPics"){
                val genWords= apiService.downloadTodayMediaZip("Bearer $token")

                if(!genWords.isSuccessful) {
                    val tsp=genWords.code()
                    throw HttpException(genWords)
                }
                // Only a null body throws here; an empty body reaches ZipInputStream and yields 0
                // entries.
                val resBD = genWords.body()?:throw Exception("下载媒体文件失败：无响应数据")
                //将zip解压输出目录：
                val destDir = StorageUtils.picsDir(context)
                // byteStream reads the zip as it arrives instead of loading it whole into memory.
                val inputStream = resBD.byteStream()
                try {
                    var coutTotal=0
                    // use closes the ZipInputStream, and with it the response stream, even if
                    // extraction throws.
                    ZipInputStream(inputStream).use { zipIn ->
                        val destPath = destDir.canonicalPath + File.separator
                        // 遍历 zip 中的每个条目
                        var entry = zipIn.nextEntry
                        while (entry != null) {
                            val entryName = entry.name
                            // An entry name such as "../x.png" resolves outside destDir, so its
                            // canonical path fails the prefix check and the entry is skipped.
                            val targetFile = File(destDir, entryName)
                            // 跳过路径超出输出目录的条目
                            if (!targetFile.canonicalPath.startsWith(destPath)) {
                                entry = zipIn.nextEntry
                                continue
                            }
                            // Directory entries create folders but are not counted.
                            if (entry.isDirectory) targetFile.mkdirs()
                            else {
                                // 确保父目录存在
                                targetFile.parentFile?.mkdirs()
                                // Only file entries are counted. FileOutputStream replaces any
                                // existing file with the same name.
                                coutTotal++
                                FileOutputStream(targetFile).use { fos ->
                                    zipIn.copyTo(fos)
                                }
                            }
                            entry = zipIn.nextEntry
                        }
                    }
                    // The count is the lambda's result and becomes the return value.
                    coutTotal
                } catch (e: Exception) {
                    // Files written before the failure stay on disk even though -1 is returned.
                    e.printStackTrace()
                    -1
                }
            }
        }catch (e: Exception) {
            Log.e("getTodayPics Error", e.message ?: "Unknown error")
            throw e
        }
    }

    // 上传文件
    suspend fun uploadMedia(token: String, file: File): Boolean {
        try {
            return safeApiCall("uploadMedia"){
                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                // The server reads form field "file" under the local file name.
                apiService.uploadMedia("Bearer $token", MultipartBody.Part.createFormData("file", file.name, requestFile)).isSuccessful
            }
        }catch (e:Exception){
            Log.e("uploadMedia Error", e.message ?: "Unknown error")
            throw e
        }
    }

    // 上传学习日志
    suspend fun uploadStudyLog(
        token:String,
        taskDate: String,
        compressedData: ByteArray,
        isRelearn: Int,
        taskFinal: Int,
        logType: String,
        stars: Int,
        startTsp: Long,
        voiceFileName: String
    ): Boolean {
        try {
            // The arguments are passed in a different order from this method's parameters, with
            // compressedData last, so check the order if either signature changes.
            return safeApiCall("uploadStudyLog"){
                // uploadStudyLogRequest (UploadStudyLogRequest.kt) sends each value as a text part
                // and the compressed bytes as part "data"; true for a 2xx reply.
                uploadStudyLogRequest(
                    apiService,
                    token,
                    taskDate,
                    isRelearn,
                    taskFinal,
                    logType,
                    stars,
                    startTsp,
                    voiceFileName,
                    compressedData
                )
            }
        }catch (e: Exception){
            Log.e("uploadStudyLog Error",e.message ?: "Unknown error")
            throw e
        }
    }



    // 获取补偿数据
    suspend fun getPersonCompensateData(token:String,reCalc:Boolean=false):CompensateData{
        // reCalc goes to the server unchanged and defaults to false. A 2xx reply without a body
        // throws.
        try {
            return safeApiCall("getPersonCompensateData"){
                val response=apiService.getPersonCompensateData("Bearer $token",reCalc)
                if(!response.isSuccessful) throw HttpException(response)
                response.body()?:throw Exception("无法获取补偿数据。")
            }
        }catch (e: Exception){
            Log.e("getPersonCompensateData Error", e.message ?: "Unknown error")
            throw e
        }
    }


    // 获取日志统计摘要
    suspend fun downloadStats(token: String): List<ChartItem> {
        // A 2xx reply without a body gives an empty list.
        try {
            return safeApiCall("downloadStats") {
                val response = apiService.downloadStats("Bearer $token")
                if (!response.isSuccessful) throw HttpException(response)
                response.body() ?: listOf<ChartItem>()
            }
        } catch (e: Exception) {
            Log.e("downloadStats Error", e.message ?: "Unknown error")
            throw e
        }
    }

    // 下载学生全部单词历史，每行取前两列组成 Pair，缺失的列用空串补齐
    suspend fun downloadStudentAllWordHistory(token: String, stid: Int): List<Pair<String, String>> {
        try {
            return safeApiCall("downloadStudentAllWordHistory") {
                val response = apiService.downloadStudentAllWordHistory("Bearer $token", stid)
                // A non-2xx reply throws a plain Exception with the status code, not
                // HttpException, so no detail text is parsed.
                if (!response.isSuccessful) throw Exception("获取学生历史数据失败: ${response.code()}")
                // Example rows: ["apple"] gives ("apple",""), an empty row gives ("",""), and
                // ["a","b","c"] gives ("a","b").
                response.body()?.map { row ->
                    val first = if (row.size > 0) row[0] else ""
                    val second = if (1 < row.size) row[1] else ""
                    Pair(first, second)
                } ?: emptyList()
            }
        } catch (e: Exception) {
            Log.e("downloadStudentAllWordHistory Error", e.message ?: "Unknown error")
            throw e
        }
    }

    /**
     * safeApiCall labels errors "setKbWordPerDay". count and types go to the server with the phone
     * and code that confirm the change.
     */
    suspend fun setWordPerDay(types:String, count: Int, phone: String, code: String, token: String) {
        try {
            safeApiCall("setKbWordPerDay") {
                val response = apiService.setWordPerDay(
                    "Bearer $token",types, count, phone, code)
                // The server's error text is only logged; the caller always gets the same
                // IOException message, which safeApiCall passes through unchanged.
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    Log.e("errorBody", errorBody.toString())
                    throw IOException("重试出错，请稍后再尝试")
                }
            }
        }catch (e: Exception) {
            Log.e("setWordPerDay Error", e.message ?: "Unknown error")
            throw e
        }
    }

    // 上报崩溃日志
    suspend fun uploadCrashLog(token:String, content: String){
        // Network failures still throw, but an error status does not.
        try {
            safeApiCall("uploadCrashLog"){
                // The content is sent as the form field crashlog. The response is not inspected.
                apiService.uploadCrashLog("Bearer $token", content)
            }
        }catch (e : Exception){
            Log.e("uploadCrashLog Error", e.message ?: "Unknown error")
            throw e
        }
    }



    // 统一捕获网络异常并转换为可读的错误信息
    private suspend fun <T> safeApiCall(callerName: String, apiCall: suspend () -> T): T {
        // Only SocketTimeoutException, UnknownHostException and HttpException are converted; any
        // other exception, including other IOExceptions, passes through unchanged.
        return try {
            apiCall()
        } catch (e: SocketTimeoutException) {
            throw Exception("网络连接超时，请检查网络后重试")
        } catch (e: UnknownHostException) {
            throw Exception("无法连接到服务器，请检查网络设置")
        } catch (e: HttpException) {
            // 直接使用 callerName 参数来定位错误来源
            Log.e("$callerName HttpException", "Code: ${e.code()}, Message: ${e.message()}")

            // Reads the error body, which can be consumed only once. Example: a 400 reply with
            // {"detail":"bad code"} gives "bad code", while a non-JSON body makes JSONObject throw
            // and yields null.
            val errorMessage = try {
                e.response()?.errorBody()?.string()?.let { errorBody ->
                    JSONObject(errorBody).optString("detail", "").takeIf { it.isNotEmpty() }
                }
            } catch (jsonError: Exception) {
                null
            }

            // Example: with detail, "Code: 400 - bad code". Without it, the status code plus
            // e.message(), or "请稍后再试" in its place.
            val finalMessage = if (errorMessage != null) {
                "Code: ${e.code()} - $errorMessage"
            } else {
                "Code: ${e.code()} - ${e.message() ?: "请稍后再试"}"
            }
            // Callers receive only this text, so the status code is readable only from the
            // message.
            throw Exception(finalMessage)
        }
    }


}

/**
 * The name goes out as the lowercase hex of its UTF-8 bytes, e.g. "李" becomes "e69d8e".
 */
private fun String.toHexString(): String =
    toByteArray(Charsets.UTF_8).joinToString("") { "%02x".format(it) }
