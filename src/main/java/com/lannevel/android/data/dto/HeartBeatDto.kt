/*
 * Pairs an event name with any RequestDataDto payload as a request.
 */
package com.lannevel.android.data.dto

data class HeartBeatDto(
    override val event: String,
    override val data: RequestDataDto
) : RequestDto
