/*
 * Wraps a PushMessageResponseDataDto in one data field, keeping its params type T.
 */
package com.lannevel.android.data.dto.message

data class PushMessageResponseDto<T>(
    val data: PushMessageResponseDataDto<T>
)
