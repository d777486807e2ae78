/*
 * Generic JSON-RPC style envelope where T types result and R types params; every field except
 * jsonrpc defaults to null, so absent members parse.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.ErrorDto

data class TopicResponseDto<T, R>(

    val jsonrpc: String,

    val id: String? = null,

    val method: String? = null,

    val result: T?= null,

    val params: R?= null,

    val error: ErrorDto? = null
)
