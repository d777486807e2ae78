/*
 * Params for an upload URL request; they use the same DID keys as the download params but send
 * fileSize where those send fileId.
 */
package com.lannevel.android.data.dto.file

import com.google.gson.annotations.SerializedName

data class GetFileUploadUrlParams(
    @SerializedName("userDID")
    val userDid: String,
    @SerializedName("subDID")
    val subDid: String,
    @SerializedName("topicDID")
    val topicDid: String,
    val fileSize: Long
)
