/*
 * One-field payload that names an invitation by its DID.
 */
package com.lannevel.android.data.dto.topic

data class NotifyingRemoveInvitationParams(
        val invitationDID: String
)
