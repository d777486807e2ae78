package com.lannevel.android.data.dto.message

import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Object for Topics with Messages.
 **/
data class TopicsWithMessage(
    @SerializedName(value = "topics")
    val topicWithMessages: List<TopicWithMessages>
)
