/*
 * Carries only the invitation code as the verification params.
 */
package com.lannevel.android.data.dto.topic

data class ConnectionCodeVerificationParams(
    val invitationCode: String
)
