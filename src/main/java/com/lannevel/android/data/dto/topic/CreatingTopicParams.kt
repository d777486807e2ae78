/*
 * Inputs for creating a topic: three DID strings and a first message that must be text.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class CreatingTopicParams(
    val userDID: String,
    val subDID: String,
    val topicDID: String,
    val message: MessageDto.TextMessageDto,
)
