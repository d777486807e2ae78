/*
 * Holds a connection-code verification result; inviter sub-DID, topic DID and next public key are
 * required, other fields default to null.
 */
package com.lannevel.android.data.dto.topic

data class ConnectionCodeVerificationResult(
    val invitationDID: String? = null,
    val invitationCode: String? = null,
    val inviterSubDID: String,
    val topicDID: String,
    val topicType: String? = null,
    val data: String? = null,
    val nextPubKey: String
)
