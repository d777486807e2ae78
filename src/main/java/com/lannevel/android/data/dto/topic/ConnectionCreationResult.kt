/*
 * Bundles an invitation code and its expiration time, kept as a string, with a list of messages.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.message.MessageDto

data class ConnectionCreationResult(
    val invitationCode: String,
    val expirationTime: String,
    val messages: List<MessageDto>
)
