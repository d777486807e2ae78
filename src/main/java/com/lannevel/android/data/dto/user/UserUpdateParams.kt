/*
 * Three required strings, userDID, pushTokenType and pushToken, and none has a default.
 */
package com.lannevel.android.data.dto.user

data class UserUpdateParams(
    val userDID: String,
    val pushTokenType: String,
    val pushToken: String
)
