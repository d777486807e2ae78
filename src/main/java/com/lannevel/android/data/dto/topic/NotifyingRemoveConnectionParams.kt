/*
 * Wraps a topic with its messages, which Gson maps to the JSON key topic.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.TopicWithMessages
import com.google.gson.annotations.SerializedName as b_2

data class NotifyingRemoveConnectionParams(
        @field:b_2("topic")
        val topicWithMessages: TopicWithMessages
)
