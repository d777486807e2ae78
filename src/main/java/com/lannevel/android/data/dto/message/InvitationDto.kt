/*
 * Holds an invitation DID and its expiry timestamp in milliseconds, which is kept as a String
 * rather than a number.
 */
package com.lannevel.android.data.dto.message

data class InvitationDto(
    val invitationDID: String,
    val invitationExpTsInMillis: String,
)
