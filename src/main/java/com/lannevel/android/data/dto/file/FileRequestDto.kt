/*
 * Pairs an event name with any RequestDataDto, such as a FileRequestDataDto, to form a RequestDto.
 */
package com.lannevel.android.data.dto.file

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class FileRequestDto(
    override val event: String,
    override val data: RequestDataDto
) : RequestDto
