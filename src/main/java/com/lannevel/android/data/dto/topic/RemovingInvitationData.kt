/*
 * Request data for removing an invitation, with no explicit keys, so Gson uses the property names.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto

data class RemovingInvitationData(
        override val id: String,
        override val jsonrpc: String,
        override val method: String,
        val params: RemovingInvitationParams
) : RequestDataDto
