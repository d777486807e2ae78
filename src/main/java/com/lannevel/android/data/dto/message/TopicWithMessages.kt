package com.lannevel.android.data.dto.message

import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Object for Topic with Messages.
 **/
data class TopicWithMessages(
    val subDID: String,
    val topicDID: String,
    val totalMessages: Int? = null,
    val participants: List<ParticipantDto>? = listOf(),
    val invitations: List<InvitationDto>? = listOf(),
    @SerializedName(value = "messages")
    val rawMessages: List<MessageDto>
)
