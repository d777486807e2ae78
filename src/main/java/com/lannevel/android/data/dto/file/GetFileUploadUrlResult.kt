/*
 * Holds an upload URL, the file id it belongs to, and the URL's expiry time. Gson reads the expiry
 * from the JSON key urlExpTsInMillis.
 */
package com.lannevel.android.data.dto.file

import com.google.gson.annotations.SerializedName as b_2

data class GetFileUploadUrlResult(
    val fileUploadUrl: String,
    val fileId: String,
    @b_2("urlExpTsInMillis")
    val expireTimestampInMillis: Long,
)
