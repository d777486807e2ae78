/*
 * Pairs an event name with request data typed as the RequestDataDto interface.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class RemovingConnectionDto(
        override val event: String,
        override val data: RequestDataDto
) : RequestDto
