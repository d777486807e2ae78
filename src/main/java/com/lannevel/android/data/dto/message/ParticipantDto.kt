/*
 * Wraps a single subDID string, with no other fields or logic.
 */
package com.lannevel.android.data.dto.message

data class ParticipantDto(
    val subDID : String
)
