/*
 * Invitation-accepted notice parameters: the invitation DID and the topic data.
 */
package com.lannevel.android.data.dto.topic

data class NotifyingInvitationAcceptanceParams(
    val invitationDID: String,
    val topic: NotifyingInvitationAcceptanceParamsData,
)
