/*
 * Carries a request body whose id, jsonrpc and method fields satisfy RequestDataDto, plus the
 * all-topic message params.
 */
package com.lannevel.android.data.dto.message

import com.lannevel.android.data.dto.RequestDataDto

data class AllTopicMessageData(
    override val id: String,
    override val jsonrpc: String,
    override val method: String,
    val params: AllTopicMessageParams,
) : RequestDataDto
