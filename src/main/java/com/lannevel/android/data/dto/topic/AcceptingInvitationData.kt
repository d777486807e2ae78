/*
 * Fills RequestDataDto's JSON-RPC style id, jsonrpc and method fields and adds
 * invitation-acceptance params.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto

data class AcceptingInvitationData(
    override val id: String,
    override val jsonrpc: String,
    override val method: String,
    val params: AcceptingInvitationParams
): RequestDataDto
