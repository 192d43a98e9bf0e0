/*
 * Holds one vocabulary word with its study fields and three lists of log entries, and can be both
 * serialized with kotlinx.serialization and passed as an Android Parcelable. writeToParcel writes
 * every property in a fixed order, with each list preceded by its size. Creator.createFromParcel
 * reads the values back in exactly that order, so any change to one method must be made in the
 * other. The companion CREATOR hands a Creator instance to Android.
 */
package com.example.qiantu.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class Word(
    val word : String = "",
    val types : String = "",
    val swordId : Int = 0,
    var trans : String = "",
    var due: Int = 0,
    var ivl : Int = 0,
    var newPx : Boolean = false,
    val newFj : String = "",
    val newKb : String = "",
    var orders : Int = 0,
    var turns : Int = 1,
    var reviewLog: MutableList<ReviewLog> = mutableListOf(),
    var selectLog : MutableList<SelectLog> = mutableListOf(),
    var pxLog: MutableList<PxLog> = mutableListOf(),
    // Set by TaskRepository.updateTaskState for the word whose swordId is the state's studyUnit.
    val isFinished: Boolean = false,
    val teacher: String = "",
    val learnTime: Long = 0L,
    val reviewTime: Long = 0L,
    val pxTime: Long = 0L
): Parcelable{
    /**
     * Each boolean is stored as an int, 1 for true and 0 for false. Each list is stored as its
     * element count followed by the elements.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(types)
        dest.writeInt(swordId)
        dest.writeString(trans)
        dest.writeInt(due)
        dest.writeInt(ivl)
        dest.writeInt(if (newPx) 1 else 0)
        dest.writeString(newFj)
        dest.writeString(newKb)
        dest.writeInt(orders)
        dest.writeInt(turns)

        // 写入 reviewLog 列表
        dest.writeInt(reviewLog.size)
        // Each log element writes itself with no class header, so the reader must already know the
        // element type and call the matching creator.
        for (log in reviewLog) {
            log.writeToParcel(dest, flags)
        }

        // 写入 selectLog 列表
        dest.writeInt(selectLog.size)
        for (log in selectLog) {
            log.writeToParcel(dest, flags)
        }

        // 写入 pxLog 列表
        dest.writeInt(pxLog.size)
        for (log in pxLog) {
            log.writeToParcel(dest, flags)
        }

        // These five values come after all three lists, so the reader has to read them only after
        // the lists have been consumed.
        dest.writeInt(if (isFinished) 1 else 0)
        dest.writeString(teacher)
        dest.writeLong(learnTime)
        dest.writeLong(reviewTime)
        dest.writeLong(pxTime)
    }

    /**
     * A return of 0 means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Word> {
        override fun createFromParcel(parcel: Parcel): Word {
            // 读取基本字段
            val word = parcel.readString()!!
            val types = parcel.readString()!!
            val swordId = parcel.readInt()
            val trans = parcel.readString()!!
            val due = parcel.readInt()
            val ivl = parcel.readInt()
            val newPx = parcel.readInt() != 0
            val newFj = parcel.readString()!!
            val newKb = parcel.readString()!!
            val orders = parcel.readInt()
            val turns = parcel.readInt()
            // 读取 reviewLog 列表
            val reviewLogSize = parcel.readInt()
            val reviewLog = mutableListOf<ReviewLog>().apply {
                // The loop reads as many elements as the count written before it, so a count of 0
                // gives an empty list.
                for (i in 0 until reviewLogSize) {
                    add(ReviewLog.CREATOR.createFromParcel(parcel))
                }
            }

            // 读取 selectLog 列表
            val selectLogSize = parcel.readInt()
            val selectLog = mutableListOf<SelectLog>().apply {
                for (i in 0 until selectLogSize) {
                    add(SelectLog.CREATOR.createFromParcel(parcel))
                }
            }

            // 读取 pxLog 列表
            val pxLogSize = parcel.readInt()
            val pxLog = mutableListOf<PxLog>().apply {
                for (i in 0 until pxLogSize) {
                    // The PxLog creator comes from kotlinx.parcelize's parcelableCreator instead
                    // of a CREATOR field. It must still read exactly the bytes that
                    // PxLog.writeToParcel wrote.
                    add(parcelableCreator<PxLog>().createFromParcel(parcel))
                }
            }

            // 构建 Word 对象
            return Word(
                word,
                types,
                swordId,
                trans,
                due,
                ivl,
                newPx,
                newFj,
                newKb,
                orders,
                turns,
                reviewLog,
                selectLog,
                pxLog,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        /**
         * Returns an array of nulls of the given length, for example size 3 gives [null, null,
         * null].
         */
        override fun newArray(size: Int): Array<Word?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Word> = Creator()
    }
}
