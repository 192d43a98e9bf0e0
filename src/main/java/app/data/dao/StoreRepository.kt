/*
 * Stores per-student settings as text rows in the store table and reads them back typed. Writes
 * keep value.toString(), and reads parse that text by the type of a caller-supplied default, so a
 * saved Boolean true comes back as "true" and parses again. Privacy consent sits under stid 0,
 * while the spot check state is keyed by the student id saved under KeyName.STID at stid 0.
 */
package app.data.dao

import Q2.r_2
import Q2.t_2
import android.os.CancellationSignal
import android.support.v4.media.session.b_2
import com.example.qiantu.checkin.SpotCheckUiState
import com.example.qiantu.models.KeyName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

class StoreRepository(private val storeDao: ViewHelper) {

    /** The stored value read as the type of defaultValue; defaultValue when the key is not stored. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> getValue(keyname: String?, stid: Int, defaultValue: T): T {
        val statement = t_2.o(2, "SELECT value FROM store WHERE stid = ? AND keyname = ? LIMIT 1")
        statement.z(1, stid.toLong())
        if (keyname == null) {
            statement.n(2)
        } else {
            statement.i(2, keyname)
        }
        val result = b_2.z(
            storeDao.source as r_2, CancellationSignal(),
            DaoTask(1, storeDao, statement)
        ) as String?
        return if (result == null) {
            // A missing row returns defaultValue. A stored value that fails to parse also falls
            // back for Int, Long and Float, so "abc" with a default of 0 gives 0. A Boolean is
            // true only for "true" in any case, so "yes" gives false even with a default of true.
            // A default of any other type, such as a Double, throws.
            defaultValue
        } else {
            // 根据defaultValue的类型解析值
            when (defaultValue) {
                is String -> result
                is Int -> result.toIntOrNull() ?: defaultValue
                is Long -> result.toLongOrNull() ?: defaultValue
                is Boolean -> result.equals("true", ignoreCase = true)
                is Float -> result.toFloatOrNull() ?: defaultValue
                else -> throw IllegalArgumentException("Unsupported type")
            } as T
        }
    }

    /**
     * 设置键值对
     * @param keyname 键名
     * @param value 值（会自动转换为字符串存储）
     */
    suspend fun setValue(keyname: String, stid: Int, value: Any?) {
        try {
            // This throw happens inside the try, so callers receive it wrapped in a
            // RuntimeException, the same as any failed write.
            if (value == null){
                throw IllegalArgumentException("Value cannot be null")
            }
            val storeEntity = StoreEntity(stid = stid, keyname = keyname, value = value.toString())
            b_2.A(storeDao.source as r_2, DaoTask(0, storeDao, storeEntity))
        } catch (e: Exception) {
            throw RuntimeException("Failed to save value：$e", e)
        }
    }

    suspend fun putString(keyname: String, stid: Int, value: String) = setValue(keyname, stid, value)

    suspend fun isPrivacyConsentAgreed(): Boolean = getValue(KeyName.PRIVACY_CONSENT_AGREED, 0, false)

    suspend fun setPrivacyConsentAgreed(agreed: Boolean) = setValue(KeyName.PRIVACY_CONSENT_AGREED, 0, agreed)

    /** The spot check's saved state of the signed-in student (KeyName.STID); a fresh state when none is saved. */
    val lastSpotCheckUiStateFlow: Flow<SpotCheckUiState> = flow {
        // Reads the current student id first, using 0 when none is stored, and then that student's
        // saved text; every collection repeats both reads.
        val text = getValue(KeyName.SPOT_CHECK_SCREEN_STATE, getValue(KeyName.STID, 0, 0), "")
        emit(if (text.isBlank()) SpotCheckUiState() else Json { ignoreUnknownKeys = true }.decodeFromString(SpotCheckUiState.serializer(), text))
    }

    /**
     * Saves under the student id stored at the moment of the call, so it matches
     * lastSpotCheckUiStateFlow only while KeyName.STID stays the same.
     */
    suspend fun setLastSpotCheckUiState(state: SpotCheckUiState) =
        setValue(KeyName.SPOT_CHECK_SCREEN_STATE, getValue(KeyName.STID, 0, 0), Json.encodeToString(SpotCheckUiState.serializer(), state))
}
