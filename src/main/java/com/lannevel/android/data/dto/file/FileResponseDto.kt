/*
 * Generic JSON-RPC reply where only jsonrpc is required; id, method, result and error default to
 * null.
 */
package com.lannevel.android.data.dto.file

import com.lannevel.android.data.dto.ErrorDto

data class FileResponseDto<T>(
    val jsonrpc: String,
    val id: String? = null,
    val method: String? = null,
    val result: T? = null,
    val error: ErrorDto? = null
)
