/*
 * Describes one file by id, name, extension, media type and size in bytes, plus its
 * EncryptionContentDto.
 */
package com.lannevel.android.data.dto.file

data class FileContentDto(
    val id: String,
    val name: String,
    val extension: String,
    val mediaType: String,
    val sizeInBytes: Long,
    val encryption: EncryptionContentDto
)
