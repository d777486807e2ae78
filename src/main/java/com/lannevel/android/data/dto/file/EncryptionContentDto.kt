/*
 * Groups the enc, iv and tag strings that FileContentDto nests under its encryption field.
 */
package com.lannevel.android.data.dto.file

data class EncryptionContentDto(
    val enc: String,
    val iv: String,
    val tag: String
)
