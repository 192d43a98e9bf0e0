/*
 * Holds a turn count, a start time and three click timestamps, a difficulty string and a voice
 * file name, usable with kotlinx.serialization and Android Parcels. A Parcel stores values by
 * position only, so the write order in writeToParcel and the read order in Creator must match
 * exactly.
 */
package com.example.qiantu.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ReviewLog(
    var turns: Int, var start: Long,var firstClick: Long, var secondClick: Long, var finishClick: Long,
    var difficult: String, var voiceFile: String) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes turns, then the four Longs, then the two Strings; createFromParcel reads them back in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(turns)
        dest.writeLong(start)
        dest.writeLong(firstClick)
        dest.writeLong(secondClick)
        dest.writeLong(finishClick)
        dest.writeString(difficult)
        dest.writeString(voiceFile)
    }

    class Creator : Parcelable.Creator<ReviewLog> {
        override fun createFromParcel(parcel: Parcel): ReviewLog {
            return ReviewLog(
                    (parcel.readInt()),
                    (parcel.readLong()),
                    (parcel.readLong()),
                    (parcel.readLong()),
                    (parcel.readLong()),
                    (parcel.readString()!!),
                    (parcel.readString()!!)
                )
           }

        override fun newArray(size: Int): Array<ReviewLog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewLog> = Creator()
    }
}
