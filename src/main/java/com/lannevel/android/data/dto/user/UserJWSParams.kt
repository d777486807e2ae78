/*
 * Wraps one data string that has a default, so no-argument construction works.
 */
package com.lannevel.android.data.dto.user

data class UserJWSParams(
    val data: String = ""
)
