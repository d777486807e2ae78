/*
 * Generic JSON-RPC reply in which result, params or error may each be absent, with T and R set per
 * call.
 */
package com.lannevel.android.data.dto.message

import com.lannevel.android.data.dto.ErrorDto

data class MessageResponseDto<T, R>(
    val jsonrpc: String,
    val id: String? = null,
    val method: String? = null,
    val result: T? = null,
    val params: R? = null,
    val error: ErrorDto? = null
)
