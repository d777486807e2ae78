/*
 * Gson-mapped payload with a sub DID, a topic DID and a list of messages read from the JSON key
 * messages.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto
import com.google.gson.annotations.SerializedName as b_2

data class NotifyingInvitationAcceptanceParamsData(
        val subDID: String,
        val topicDID: String,
        @field:b_2("messages")
        val rawMessages: List<MessageDto>
)
