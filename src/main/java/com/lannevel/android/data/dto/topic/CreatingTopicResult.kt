/*
 * Topic-creation result; unlike the params, its message may be any MessageDto type.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class CreatingTopicResult(
    val userDID: String,
    val subDID: String,
    val topicDID: String,
    val message: MessageDto
)
