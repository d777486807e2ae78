/*
 * Pairs an event name with a RequestDataDto payload, which is typed as the interface and so need
 * not be AcceptingInvitationData.
 */
package com.lannevel.android.data.dto.topic

import com.lannevel.android.data.dto.RequestDataDto
import com.lannevel.android.data.dto.RequestDto

data class AcceptingInvitationDto(
    override val event: String,
    override val data: RequestDataDto
): RequestDto
