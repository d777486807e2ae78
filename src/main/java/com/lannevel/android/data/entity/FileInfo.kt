/*
 * Gson maps JSON names such as id and sizeInBytes onto file metadata, plus its Encryption details.
 */
package com.lannevel.android.data.entity

import com.google.gson.annotations.SerializedName as JsonName

data class FileInfo(
    @JsonName("id") val fileId: String,
    @JsonName("name") val fileName: String,
    @JsonName("extension") val fileExtension: String? = null,
    @JsonName("mediaType") val fileMediaType: String,
    @JsonName("sizeInBytes") val fileSizeInBytes: Long,
    val encryption: Encryption
)
