/*
 * Records one answer attempt's timestamps, turn count and correctness, serializable with kotlinx
 * and parcelable for passing between Android components.
 */
package com.example.qiantu.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PxLog(
    var start: Long,
    var firstClick: Long,
    var finishClick: Long,
    var turns:Int,
    var isRight: Boolean,
    var voiceFile: String = ""
) : Parcelable
