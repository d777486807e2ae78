/*
 * Sealed hierarchy of two message kinds that share id, data, timestamp and type, so a when over
 * MessageDto is exhaustive with just the text and file branches.
 */
package com.lannevel.android.data.dto.message

sealed class MessageDto(
    val id: String,
    val data: String,
    val timestamp: String? = null,
    val type: String? = null
) {
    class TextMessageDto(
        id: String,
        data: String,
        timestamp: String? = null,
        type: String? = null
    ) : MessageDto(id, data, timestamp, type)

    class FileMessageDto(
        id: String,
        data: String,
        timestamp: String? = null,
        type: String? = null,
        val file: SimpleFileDto
    ) : MessageDto(id, data, timestamp, type) {
        /**
         * File metadata nested in a file message; only the extension may be null.
         */
        data class SimpleFileDto(
            val id: String,
            val extension: String? = null,
            val mediaType: String,
            val sizeInBytes: Long
        )
    }
}
