/*
 * Topic-creation request data: the id, jsonrpc and method fields of RequestDataDto, plus
 * CreatingTopicParams as the payload.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto

data class CreatingTopicData(
    override val id: String,
    override val jsonrpc: String,
    override val method: String,
    val params: CreatingTopicParams
) : RequestDataDto
