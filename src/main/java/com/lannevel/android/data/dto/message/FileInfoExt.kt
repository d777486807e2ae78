package com.lannevel.android.data.dto.message

import com.lannevel.android.data.entity.FileInfo

/**
 * Kotlin extension view of MessageDtoKt.toFileMessageDto.
 */
fun FileInfo.toFileMessageDto(): MessageDto.FileMessageDto.SimpleFileDto = MessageDtoKt.toFileMessageDto(this)
