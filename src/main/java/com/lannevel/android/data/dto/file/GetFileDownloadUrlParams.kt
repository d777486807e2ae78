/*
 * Params for a download URL request; Gson writes userDid, subDid and topicDid under the userDID,
 * subDID and topicDID keys.
 */
package com.lannevel.android.data.dto.file

import com.google.gson.annotations.SerializedName

data class GetFileDownloadUrlParams(
    @SerializedName("userDID")
    val userDid: String,
    @SerializedName("subDID")
    val subDid: String,
    @SerializedName("topicDID")
    val topicDid: String,
    val fileId: String
)
