/*
 * Request payload whose method defaults to heartbeat, with empty strings and an empty JSONObject
 * for the other fields.
 */
package com.lannevel.android.data.dto

import org.json.JSONObject

data class HeartBeatData(
    override val jsonrpc: String = "",
    override val id: String = "",
    override val method: String = "heartbeat",
    val params: JSONObject = JSONObject()
) : RequestDataDto
