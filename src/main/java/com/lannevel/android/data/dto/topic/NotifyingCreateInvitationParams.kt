/*
 * Invitation-created notice parameters; the expiration time in milliseconds is carried as a
 * String, not a number.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.TopicWithMessages
import com.google.gson.annotations.SerializedName as b_2

data class NotifyingCreateInvitationParams(
    val invitationDID: String,
    val expirationTimeInMillis: String,
    @field:b_2("topic")
    val topic: TopicWithMessages,
)
