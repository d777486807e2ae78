/*
 * Implements RequestDto by pairing an event string with any RequestDataDto payload.
 */
package com.lannevel.android.data.dto.user

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class UserDidDto(
    override val event: String,
    override val data: RequestDataDto
) : RequestDto
