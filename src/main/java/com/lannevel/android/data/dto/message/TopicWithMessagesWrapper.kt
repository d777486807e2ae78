/*
 * Gson maps the JSON key "topic" onto a single TopicWithMessages here.
 */
package com.lannevel.android.data.dto.message

import com.google.gson.annotations.SerializedName

data class TopicWithMessagesWrapper(
    @SerializedName(value = "topic")
    val topicWithMessages: TopicWithMessages
)
