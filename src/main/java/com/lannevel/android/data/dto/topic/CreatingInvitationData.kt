/*
 * Wraps invitation-creation params in a JSON-RPC style request, overriding the id, jsonrpc and
 * method properties of RequestDataDto.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto

data class CreatingInvitationData(
    override val id: String,
    override val jsonrpc: String,
    override val method: String,
    val params: CreatingInvitationParams
) : RequestDataDto
