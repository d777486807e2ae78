/*
 * Generic JSON-RPC request body whose params type varies by call; jsonrpc defaults to "2.0" unless
 * given.
 */
package com.lannevel.android.data.dto.file

import com.lannevel.android.data.dto.RequestDataDto

data class FileRequestDataDto<T>(
    override val id: String,
    override val jsonrpc: String = "2.0",
    override val method: String,
    val params: T,
) : RequestDataDto
