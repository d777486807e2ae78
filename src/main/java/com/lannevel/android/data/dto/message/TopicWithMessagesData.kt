/*
 * JSON-RPC request payload whose params stay reassignable after construction and carry the user
 * and topic filters.
 */
package com.lannevel.android.data.dto.message

import com.lannevel.android.data.dto.RequestDataDto

data class TopicWithMessagesData(
    override val id: String,
    override val jsonrpc: String,
    override val method: String,
    var params: TopicWithMessagesParams
) : RequestDataDto
