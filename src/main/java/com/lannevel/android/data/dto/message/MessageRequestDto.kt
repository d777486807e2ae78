/*
 * Pairs an event name with a RequestDataDto payload, so one wrapper can carry any request data.
 */
package com.lannevel.android.data.dto.message

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class MessageRequestDto(
    override val event: String,
    override val data: RequestDataDto
) : RequestDto
