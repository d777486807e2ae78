package com.lannevel.android.data.dto.file

import ke.b_2

/**
 * Expiry is a Long in milliseconds, unlike InvitationDto's String expiry.
 */
data class GetFileUploadUrlResult(
    val fileUploadUrl: String,
    val fileId: String,
    @b_2("urlExpTsInMillis")
    val expireTimestampInMillis: Long,
)
