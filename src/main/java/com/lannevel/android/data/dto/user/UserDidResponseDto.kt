/*
 * Holds a single required userDID string, the same shape as UserDidParams.
 */
package com.lannevel.android.data.dto.user

data class UserDidResponseDto(
    val userDID: String
)
