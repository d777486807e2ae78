/*
 * Carries connection-creation inputs: user, sub, topic and invitation DIDs, the next public key,
 * and messages restricted to the text message type.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class CreatingConnectionParams(
    val userDID: String,
    val subDID: String,
    val topicDID: String,
    val invitationDID: String,
    val nextPubKey: String,
    val messages: List<MessageDto.TextMessageDto>
)
