/*
 * Models a message envelope read or written by Gson, with JsonKey mapping the snake_case JSON
 * names onto the Kotlin properties.
 */
package com.lannevel.android.data.dto.message

import com.lannevel.android.data.dto.file.FileContentDto
import com.google.gson.annotations.SerializedName as JsonKey

data class MessageContentDto(
    val typ: String,
    val id: String,
    val type: String,
    val from: String,
    val to: List<String>,
    @JsonKey("created_time") val createdTime: Long,
    @JsonKey("expires_time") val expiredTime: Long,
    val body: Body? = null
) {
    /**
     * Every body field may be absent, so one shape covers text, invitation, key and file content.
     */
    data class Body(
        val message: String? = null,
        val invitationDID: String? = null,
        @JsonKey("next_private_key")
        val nextPrivateKey: NextPrivateKeyDto? = null,
        val file: FileContentDto? = null
    )
}
