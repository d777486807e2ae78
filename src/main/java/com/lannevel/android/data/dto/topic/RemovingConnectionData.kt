/*
 * Request data for removing a connection. The id, jsonrpc and method fields fulfil RequestDataDto,
 * and params holds the removal details.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto
import com.google.gson.annotations.SerializedName as b_2

data class RemovingConnectionData(
        @field:b_2("id")
        override val id: String,
        @field:b_2("jsonrpc")
        override val jsonrpc: String,
        @field:b_2("method")
        override val method: String,
        @field:b_2("params")
        val params: RemovingConnectionParams
) : RequestDataDto
