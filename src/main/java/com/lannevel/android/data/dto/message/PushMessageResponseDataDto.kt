/*
 * Holds a jsonrpc string and an optional method and params, both null by default.
 */
package com.lannevel.android.data.dto.message

data class PushMessageResponseDataDto<T>(
    val jsonrpc: String,
    val method: String? = null,
    val params: T? = null
)
