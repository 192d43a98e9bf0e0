package app.data.dao

import Q2.r_2
import Q2.t_2
import android.os.CancellationSignal
import android.support.v4.media.session.b_2

class StoreRepository(private val storeDao: ViewHelper) {

    suspend fun getValue(keyname: String?, stid: Int, defaultValue: Any?): Any? {
        val statement = t_2.o(2, "SELECT value FROM store WHERE stid = ? AND keyname = ? LIMIT 1")
        statement.z(1, stid.toLong())
        if (keyname == null) {
            statement.n(2)
        } else {
            statement.i(2, keyname)
        }
        val result = b_2.z(
            storeDao.source as r_2, CancellationSignal(),
            CoroutineDispatcherHolder(1, storeDao, statement)
        ) as String?
        return if (result == null) {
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
            }
        }
    }

    /**
     * 设置键值对
     * @param keyname 键名
     * @param value 值（会自动转换为字符串存储）
     */
    suspend fun setValue(keyname: String, stid: Int, value: Any?) {
        try {
            if (value == null){
                throw IllegalArgumentException("Value cannot be null")
            }
            val storeEntity = StoreEntity(stid = stid, keyname = keyname, value = value.toString())
            b_2.A(storeDao.source as r_2, CoroutineDispatcherHolder(0, storeDao, storeEntity))
        } catch (e: Exception) {
            throw RuntimeException("Failed to save value：$e", e)
        }
    }
}
