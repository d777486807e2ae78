/*
 * Parameters for removing a connection, with the three DIDs under their own JSON keys.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto
import com.google.gson.annotations.SerializedName as b_2

data class RemovingConnectionParams(
        @field:b_2("subDID")
        val subDID: String,
        @field:b_2("topicDID")
        val topicDID: String,
        @field:b_2("userDID")
        val userDID: String,
        val message: MessageDto.TextMessageDto? = null
)
