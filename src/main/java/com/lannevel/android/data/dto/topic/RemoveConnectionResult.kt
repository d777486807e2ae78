/*
 * Result of removing a connection: user, sub and topic DIDs, plus a message under the key message
 * that may be null.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto
import com.google.gson.annotations.SerializedName as b_2

data class RemoveConnectionResult(
        val userDID: String,
        val subDID: String,
        val topicDID: String,
        @field:b_2("message")
        val rawMessage: MessageDto? = null
)
