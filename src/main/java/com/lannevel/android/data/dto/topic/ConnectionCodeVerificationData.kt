/*
 * Fills RequestDataDto's JSON-RPC style id, jsonrpc and method fields and adds connection-code
 * verification params.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto

data class ConnectionCodeVerificationData(
    override val id: String,
    override val jsonrpc: String,
    override val method: String,
    val params: ConnectionCodeVerificationParams
): RequestDataDto
