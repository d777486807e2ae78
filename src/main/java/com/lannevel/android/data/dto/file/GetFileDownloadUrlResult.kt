/*
 * Download URL reply; Gson reads the expiry time in milliseconds from urlExpTsInMillis into
 * expireTimestampInMillis.
 */
package com.lannevel.android.data.dto.file

import com.google.gson.annotations.SerializedName

data class GetFileDownloadUrlResult(
    val fileDownloadUrl: String,
    @SerializedName("urlExpTsInMillis")
    val expireTimestampInMillis: Long
)
