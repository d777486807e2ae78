/*
 * Bundles the user and sub identifiers, invitation code, inviter's sub identifier and next public
 * key with a message that must be the TextMessageDto subtype.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class AcceptingInvitationParams(
    val userDID: String,
    val subDID: String,
    val invitationCode: String,
    val inviterSubDID: String,
    val nextPubKey: String,
    val message: MessageDto.TextMessageDto
)
