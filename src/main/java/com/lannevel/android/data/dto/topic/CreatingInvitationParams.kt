/*
 * Carries invitation-creation inputs: the same four DIDs as connection creation, but one text
 * message and no next public key.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class CreatingInvitationParams(
    val userDID: String,
    val subDID: String,
    val topicDID: String,
    val invitationDID: String,
    val message: MessageDto.TextMessageDto
)
