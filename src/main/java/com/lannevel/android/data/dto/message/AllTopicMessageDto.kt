/*
 * Pairs an event name with a payload; data is typed as any RequestDataDto, not only
 * AllTopicMessageData.
 */
package com.lannevel.android.data.dto.message

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class AllTopicMessageDto(
    override val event: String,
    override val data: RequestDataDto,
) : RequestDto
