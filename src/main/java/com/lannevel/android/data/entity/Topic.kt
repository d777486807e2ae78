/*
 * Defines the Room table "topic", one row per topic keyed by its DID. Each row holds the topic's
 * type, role, connection status, title, last visit time, and per-room text size and alignment. The
 * nested objects hold the string codes stored in topicType, roomType and roomStatus. A short
 * constructor builds a new topic from its identity, status and title alone and fills in the rest
 * with defaults. A mask-based constructor reproduces Kotlin default arguments for Java callers.
 */
package com.lannevel.android.data.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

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
     * Parameter order differs from the primary constructor: roomType comes before topicType. A
     * null topicType becomes "O". lastVisitedTimestamp starts at 0, and text size and alignment
     * take their defaults.
     */
    constructor(
        topicDID: String,
        roomType: String,
        topicType: String?,
        roomStatus: String,
        roomTitle: String,

        ) : this(topicDID, topicType ?: TopicType.ONE_TO_ONE, roomType, roomStatus, roomTitle, 0L)

    /**
     * Java form of the constructor with Kotlin's default-argument mask: where bit i of mask is set,
     * parameter i takes its default and the value passed for it is ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        topicDID: String, topicType: String, roomType: String?, roomStatus: String?, roomTitle: String,
        lastVisitedTimestamp: Long, roomTextSize: MessageTextSize?, roomTextAlignment: MessageAlignment?,
        mask: Int, marker: Any?
    ) : this(
        topicDID, topicType, roomType, roomStatus, roomTitle, lastVisitedTimestamp,
        if (mask and 64 != 0 || roomTextSize == null) MessageTextSize.FIRST else roomTextSize,
        if (mask and 128 != 0 || roomTextAlignment == null) MessageAlignment.ALIGNMENT_DEFAULT else roomTextAlignment
    )

    object Status {
        const val PENDING = "pending"
        const val CONNECTED = "connected"
        const val DISCONNECTED = "disconnected"
    }

    object RoomType {
        const val RECEIVER = "receiver"
        const val SENDER = "sender"
    }

    /**
     * ONE_TO_ONE is also the fallback topic type used by the short constructor.
     */
    object TopicType {
        const val ONE_TO_ONE = "O"
        const val GROUP = "G"
    }

    object Sort {
        const val ASC = "asc"
        const val DESC = "desc"
    }
}
