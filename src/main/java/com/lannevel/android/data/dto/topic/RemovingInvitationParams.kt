/*
 * Carries the user, sub, topic and invitation DID strings that identify an invitation for removal.
 */
package com.lannevel.android.data.dto.topic

data class RemovingInvitationParams(

    val userDID: String,

    val subDID: String,

    val topicDID: String,

    val invitationDID: String
)
