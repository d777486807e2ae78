/*
 * Generic JSON-RPC request body: id and method default to empty, jsonrpc to 2.0, and params is
 * typed per call.
 */
package com.lannevel.android.data.dto.message

import com.lannevel.android.data.dto.RequestDataDto

data class MessageRequestDataDto<T>(
    override val id: String = "",
    override val jsonrpc: String = "2.0",
    override val method: String = "",
    val params: T
) : RequestDataDto
