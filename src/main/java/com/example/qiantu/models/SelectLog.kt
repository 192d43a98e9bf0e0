/*
 * Holds start, first-click and finish timestamps, two translation strings, a turn count and a
 * voice file name that defaults to empty, usable with kotlinx.serialization and Android Parcels.
 * Its positional field order differs from ReviewLog's, so each class's write and read order must
 * be kept in step separately.
 */
package com.example.qiantu.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SelectLog(
    var start: Long,var firstClick: Long,
    var finishClick: Long, var transCorrect: String, var transSelect: String,var turns: Int,var voiceFile: String = ""
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes three Longs, two Strings, turns, then voiceFile, including voiceFile when it holds
     * the empty default.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(start)
        dest.writeLong(firstClick)
        dest.writeLong(finishClick)
        dest.writeString(transCorrect)
        dest.writeString(transSelect)
        dest.writeInt(turns)
        dest.writeString(voiceFile)
    }

    class Creator : Parcelable.Creator<SelectLog> {
        override fun createFromParcel(parcel: Parcel): SelectLog {
            return SelectLog(
                (parcel.readLong()),
                (parcel.readLong()),
                (parcel.readLong()),
                (parcel.readString()!!),
                (parcel.readString()!!),
                (parcel.readInt()),
                (parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SelectLog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Must stay a static field so Android can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectLog> = Creator()
    }
}
