/*
 * Wraps an event name and a RequestDataDto payload, whose type is not restricted to
 * ConnectionCodeVerificationData.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class ConnectionCodeVerificationDto(
    override val event: String,
    override val data: RequestDataDto
): RequestDto
