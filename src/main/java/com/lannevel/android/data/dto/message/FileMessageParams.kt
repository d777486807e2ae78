/*
 * Groups file messages under a user DID and a sub DID, which Gson writes as userDID and subDID.
 */
package com.lannevel.android.data.dto.message

import com.google.gson.annotations.SerializedName as b_2

data class FileMessageParams(
    @b_2("userDID") val userDid: String,
    @b_2("subDID") val subDid: String,
    val messages: List<MessageDto.FileMessageDto>,
)
