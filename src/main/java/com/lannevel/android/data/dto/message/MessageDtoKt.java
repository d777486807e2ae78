/*
 * Maps a FileInfo entity to the SimpleFileDto nested in MessageDto.FileMessageDto. Only the id,
 * extension, media type and size are carried over; the name and encryption are left out.
 */
package com.lannevel.android.data.dto.message;

import com.lannevel.android.data.entity.FileInfo;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDtoKt {
    public static final MessageDto.FileMessageDto.SimpleFileDto toFileMessageDto(FileInfo $this$toFileMessageDto) {
        Intrinsics.checkNotNullParameter($this$toFileMessageDto, "<this>");
        return new MessageDto.FileMessageDto.SimpleFileDto($this$toFileMessageDto.getFileId(), $this$toFileMessageDto.getFileExtension(), $this$toFileMessageDto.getFileMediaType(), $this$toFileMessageDto.getFileSizeInBytes());
    }
}
