package com.lannevel.android.data.entity

import androidx.room.TypeConverter
import com.lannevel.android.data.BlockChatConverters

/**
 * Room converter for Topic.roomTextSize; stores the same JSON string as BlockChatConverters.
 */
class MessageTextSizeConverter {
    private val converters = BlockChatConverters()

    @TypeConverter
    fun toMessageTextSize(data: String?): MessageTextSize? = data?.let { converters.toMessageTextSize(it) }

    @TypeConverter
    fun fromMessageTextSize(data: MessageTextSize?): String? = converters.fromMessageTextSize(data)
}
