/*
 * Required challenge string plus an optional AndroidInfo that is null when omitted.
 */
package com.lannevel.android.data.dto.user

data class UserResponseParam(
    val challenge: String,
    val androidInfo: AndroidInfo? = null
)
