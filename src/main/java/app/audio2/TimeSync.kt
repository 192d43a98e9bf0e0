package app.audio2

import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.IoTask

object TimeSync {

    /**
     * 测量并返回当前设备的真实系统时间与网络时间的时间差（单位：毫秒）。
     * 获取不到网络时间时返回 null。
     */
    suspend fun measureTimeDrift(): Long? {
        @Suppress("UNCHECKED_CAST")
        val ntpTimeMs = withContext(Dispatchers.IO, IoTask(2, null, 2) as suspend CoroutineScope.() -> Long?) ?: return null
        var sysTimeMs = System.currentTimeMillis()

        // 检测 System.currentTimeMillis() 是否受设备系统时区设置影响
        // 本地格式与 UTC 格式一致时，按系统时间与网络时间的小时差修正系统时间。
        val sdfLocal = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        val sdfUtc = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).apply {
            timeZone = java.util.TimeZone.getTimeZone("UTC")
        }
        val valLocalNow = sdfLocal.format(java.util.Date(sysTimeMs))
        val valUtcNow = sdfUtc.format(java.util.Date(sysTimeMs))
        
        // Equal strings mean the default time zone formats like UTC at this instant. Only then is
        // the hour gap to the network time, rounded to whole hours, taken off the system time.
        if (valLocalNow == valUtcNow) {
            var hourDiff = Math.round((sysTimeMs - ntpTimeMs) / 3600000.0).toInt()
            // Wraps the hour gap into -12..12. For example, a gap of -22 hours becomes +2.
            if (hourDiff < -12) hourDiff += 24
            if (hourDiff > 12) hourDiff -= 24
            sysTimeMs -= (hourDiff * 3600000L)
            android.util.Log.w("NtpTimeChecker", "检测到System.currentTimeMillis()受时区影响，已自动修正 (偏移${hourDiff}小时)")
        }

        val drift = abs(sysTimeMs - ntpTimeMs)

        val seconds = drift / 1000
        return drift
    }

    /**
     * 返回设定阈值（5分钟 = 300000毫秒）内的系统时间是否发生差异的结果。
     * true 表示时间偏移超过 5 分钟。
     * false 表示准确。
     * null 表示无法获取网络时间。
     */
    suspend fun isClockSkewed(): Boolean? {
        // A null drift passes through as null. A drift of exactly 300000 ms counts as not skewed.
        val drift = measureTimeDrift() ?: return null
        return drift > 300000L // 5 分钟 = 300,000 毫秒
    }
}
