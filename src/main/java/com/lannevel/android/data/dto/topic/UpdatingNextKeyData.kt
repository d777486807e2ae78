/*
 * Implements RequestDataDto's id, jsonrpc and method, adding typed UpdatingNextKeyParams, so it
 * can fill any RequestDto's data field.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto

data class UpdatingNextKeyData(

    override val id: String,

    override val jsonrpc: String,

    override val method: String,

    val params: UpdatingNextKeyParams
) : RequestDataDto
