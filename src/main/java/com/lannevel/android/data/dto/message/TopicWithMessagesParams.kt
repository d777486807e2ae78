/*
 * Parameters naming the requesting user and the topic filters to apply.
 */
package com.lannevel.android.data.dto.message

data class TopicWithMessagesParams(
    val userDID: String,
    val filters: List<TopicWithMessageFilter>
)
