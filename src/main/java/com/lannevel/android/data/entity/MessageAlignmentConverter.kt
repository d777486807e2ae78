package com.lannevel.android.data.entity

import androidx.room.TypeConverter
import com.lannevel.android.data.BlockChatConverters

/**
 * Room converter for Topic.roomTextAlignment; stores the same JSON string as BlockChatConverters.
 */
class MessageAlignmentConverter {
    private val converters = BlockChatConverters()

    @TypeConverter
    fun toMessageAlignment(data: String?): MessageAlignment? = data?.let { converters.toMessageAlignment(it) }

    @TypeConverter
    fun fromMessageAlignment(data: MessageAlignment?): String? = converters.fromMessageAlignment(data)
}
