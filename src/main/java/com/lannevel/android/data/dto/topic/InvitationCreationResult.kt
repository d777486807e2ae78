/*
 * Invitation-creation result: topic DIDs, invitation code, string expiration time, and a message.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class InvitationCreationResult (
    val userDID: String,
    val subDID: String,
    val topicDID: String,
    val invitationCode: String,
    val expirationTime: String,
    val message: MessageDto
)
