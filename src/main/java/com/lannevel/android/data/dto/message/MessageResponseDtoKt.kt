/*
 * Maps message and next-key DTOs into entities by stripping type prefixes and parsing string
 * timestamps. toMessage also stores a FileType name for the attached file, based on its media type
 * and on whether the sender matches userDID.
 */
package com.lannevel.android.data.dto.message

import com.lannevel.android.data.dto.file.toFile
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.Message.FileType
import com.lannevel.android.data.entity.NextKey

/**
 * type keeps the text after the last slash, so "a/b/c" gives "c"; with no slash the whole string
 * stays. A null or non-numeric timestamp becomes 0.
 */
fun MessageContentDto.toMessage(timestamp: String?, topicDID: String, userDID: String? = null) = Message(
    messageId = id,
    topicDID = topicDID,
    from = from,
    to = to.firstOrNull(),
    messageType = type.substringAfterLast("/"),
    createdTime = timestamp?.toLongOrNull() ?: 0L,
    messageBody = body?.message,
    file = body?.file?.toFile(),
    fileMessageType = run {

        // A null mediaType is not treated as media. Video counts unless it contains "mpg", and
        // image counts unless it contains "psd" or "svg", so "image/png" is media and
        // "image/svg+xml" is not.
        val isFile = body?.file != null
        val isMediaFile = body?.file?.mediaType?.run {
            this.contains("video/") && !this.contains("mpg") || this.contains("image/") && !this.contains(
                "psd"
            ) && !this.contains("svg")
        } ?: false
        when {
            !isFile -> {
                FileType.NO_FILE
            }
            isFile && !isMediaFile -> {
                FileType.ETC_FILE
            }
            // Only media files get here. With the default null userDID, a non-null sender is
            // classed as download.
            from == userDID -> {
                FileType.UPLOAD_MEDIA_FILE
            }
            else -> {
                FileType.DOWNLOAD_MEDIA_FILE
            }
        }.name
    }
)

/**
 * Gives null when type is null.
 */
fun MessageDto.subtractMessageType() = this.type?.substringAfterLast("/")

fun NextPrivateKeyDto.toNextKey(topicDid: String, timestamp: String?) =
    NextKey(
        topicDid = topicDid,
        crv = crv,
        d = d,
        kid = kid,
        kty = kty,
        x = x,
        y = y,
        nextKeyCreatedTime = timestamp?.toLongOrNull() ?: 0
    )
