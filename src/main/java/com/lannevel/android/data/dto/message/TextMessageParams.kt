/*
 * Gson writes userDid and subDid as userDID and subDID, next to the text messages.
 */
package com.lannevel.android.data.dto.message

import com.google.gson.annotations.SerializedName as b_2

data class TextMessageParams(
    @b_2("userDID")
    val userDid: String,
    @b_2("subDID")
    val subDid: String,
    val messages: List<MessageDto.TextMessageDto>
)
