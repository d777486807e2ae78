package com.lannevel.android.data.entity

/**
 * Only topicDid is required; the flags default to false and the other fields to null.
 */
data class Invitation(
    val topicDid: String,
    val invitationDid: String? = null,
    val invitationCode: String? = null,
    val invitationCodeExpirationDate: Long? = null,
    val invitationName: String? = null,
    val isMine: Boolean = false,
    val isDeleted: Boolean = false
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and
     * copy() leaves it null.
     */
    var invitationId: Long? = null
}
