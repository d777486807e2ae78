/*
 * Pairs an event name with its payload, which carries the RequestDataDto fields.
 */
package com.lannevel.android.data.dto

interface RequestDto {
    val event: String
    val data: RequestDataDto
}
