/*
 * Pairs an event name with any RequestDataDto, such as CreatingTopicData, as one RequestDto.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class InvitationDto(
    override val event: String,
    override val data: RequestDataDto,
): RequestDto
