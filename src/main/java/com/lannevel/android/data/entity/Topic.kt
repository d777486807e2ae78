package com.lannevel.android.data.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Column defaultValue entries apply only to rows inserted through SQL without those columns. The
 * Kotlin defaults cover constructor calls.
 */
@Entity(tableName = "topic")
data class Topic(

    @NonNull @PrimaryKey val topicDID: String,
    // "G" group or "O" one to one
    @NonNull val topicType: String,
    // "receiver" "sender"
    val roomType: String?,
    // "pending" "connected" "disconnected"
    val roomStatus: String?,

    @NonNull val roomTitle: String,

    @ColumnInfo(defaultValue = "0") val lastVisitedTimestamp: Long,

    @ColumnInfo(defaultValue = "FIRST")
    @TypeConverters(MessageTextSizeConverter::class)
    val roomTextSize: MessageTextSize = MessageTextSize.FIRST,

    @ColumnInfo(defaultValue = "ALIGNMENT_DEFAULT")
    @TypeConverters(MessageAlignmentConverter::class)
    val roomTextAlignment: MessageAlignment = MessageAlignment.ALIGNMENT_DEFAULT
) {

    /**
     * This takes roomType before topicType, the reverse of the primary constructor. A null
     * topicType becomes ONE_TO_ONE, and lastVisitedTimestamp starts at 0.
     */
    constructor(
        topicDID: String,
        roomType: String,
        topicType: String?,
        roomStatus: String,
        roomTitle: String,

        ) : this(topicDID, topicType ?: TopicType.ONE_TO_ONE, roomType, roomStatus, roomTitle, 0L)

    object Status {
        const val PENDING = "pending"
        const val CONNECTED = "connected"
        const val DISCONNECTED = "disconnected"
    }

    object RoomType {
        const val RECEIVER = "receiver"
        const val SENDER = "sender"
    }

    object TopicType {
        const val ONE_TO_ONE = "O"
        const val GROUP = "G"
    }

    object Sort {
        const val ASC = "asc"
        const val DESC = "desc"
    }
}
