/*
 * Params object carrying a single required userDID string with no default.
 */
package com.lannevel.android.data.dto.user

data class UserDidParams(
    val userDID: String
)
