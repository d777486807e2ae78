/*
 * Groups user, sub and topic identifiers with a message and topic type into one value.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class AcceptingInvitationCodeResult(
    val userDID: String,
    val subDID: String,
    val topicDID: String,
    val message: MessageDto,
    val topicType: String
)
