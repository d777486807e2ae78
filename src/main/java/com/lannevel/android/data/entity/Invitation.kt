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

    /**
     * For invitations fetched with a topic: expirationDate is the invitation's expiry in
     * milliseconds. The table keeps no read flag, so isRead is not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(topicDid: String, invitationDid: String?, expirationDate: Long, isRead: Boolean) :
        this(topicDid, invitationDid, invitationCodeExpirationDate = expirationDate)

    /**
     * Java form of the constructor with Kotlin's default-argument mask: where bit i of mask is set,
     * parameter i takes its default and the value passed for it is ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        topicDid: String, invitationDid: String?, invitationCode: String?,
        invitationCodeExpirationDate: Long?, invitationName: String?, isMine: Boolean,
        isDeleted: Boolean, mask: Int, marker: Any?
    ) : this(
        topicDid,
        if (mask and 2 != 0) null else invitationDid,
        if (mask and 4 != 0) null else invitationCode,
        if (mask and 8 != 0) null else invitationCodeExpirationDate,
        if (mask and 16 != 0) null else invitationName,
        mask and 32 == 0 && isMine,
        mask and 64 == 0 && isDeleted
    )
}
