/*
 * Names a user, sub and topic by DID string, alongside a nextPubKey string and one TextMessageDto.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class UpdatingNextKeyParams(

    val userDID: String,

    val subDID: String,

    val topicDID: String,

    val nextPubKey: String,

    val message: MessageDto.TextMessageDto
)
