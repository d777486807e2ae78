package com.lannevel.android.data.dto.file

import com.lannevel.android.data.entity.Encryption
import com.lannevel.android.data.entity.FileInfo

/**
 * Kotlin extension view of the functions in FileResponseDtoKt.
 */
fun EncryptionContentDto.toEncryption(): Encryption = FileResponseDtoKt.toEncryption(this)

fun FileContentDto.toFile(): FileInfo = FileResponseDtoKt.toFile(this)
