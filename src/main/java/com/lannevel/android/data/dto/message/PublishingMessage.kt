/*
 * Groups MessageDto items with the userDID, subDID and topicDID they go with.
 */
package com.lannevel.android.data.dto.message

data class PublishingMessage(
    val userDID : String,
    val subDID : String,
    val topicDID : String,
    val messages : List<MessageDto>
)
