/*
 * Only jsonrpc is required; id, method, result of type T, params and error default to null.
 */
package com.lannevel.android.data.dto.user

import com.lannevel.android.data.dto.ErrorDto

data class UserResponseDto<T>(
    val jsonrpc: String,
    val id: String? = null,
    val method: String? = null,
    val result: T? = null,
    val params: UserResponseParam? = null,
    val error: ErrorDto? = null
)
