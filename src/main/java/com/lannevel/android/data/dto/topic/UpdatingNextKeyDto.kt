/*
 * Same event-plus-data shape as TopicRequestDto; data accepts any RequestDataDto, not only
 * UpdatingNextKeyData.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class UpdatingNextKeyDto(

    override val event: String,

    override val data: RequestDataDto
) : RequestDto
