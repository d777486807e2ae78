/*
 * Carries a user DID, an authentication time in milliseconds stored as a String, and an optional
 * plan type.
 */
package com.lannevel.android.data.dto.user

data class AuthenticatedUserResponseDto(
    val userDID: String,
    val authedTimeInMillis: String,
    val planType: String? = null
)
