/*
 * Pairs an event string with any RequestDataDto payload, meeting the RequestDto contract through
 * its two overridden properties.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class TopicRequestDto(

    override val event: String,

    override val data: RequestDataDto
) : RequestDto
