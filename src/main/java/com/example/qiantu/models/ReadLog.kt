/*
 * Holds a start and end timestamp plus a voice file string, serializable with
 * kotlinx.serialization and convertible to and from an Android Parcel.
 */
package com.example.qiantu.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ReadLog(
    var startTsp: Long = 0,
    var endTsp: Long = 0,
    var voiceFile: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(startTsp)
        writeLong(endTsp)
        writeString(voiceFile)
    }

    class Creator : Parcelable.Creator<ReadLog> {
        /**
         * Arguments evaluate left to right, so reads match writeToParcel's order; a null string
         * throws.
         */
        override fun createFromParcel(source: Parcel): ReadLog =
            ReadLog(source.readLong(), source.readLong(), source.readString()!!)

        override fun newArray(size: Int): Array<ReadLog?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * The platform finds this static CREATOR field by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ReadLog> = Creator()
    }

}
