/*
 * Upload result whose file URL defaults to null when not set.
 */
package com.lannevel.android.data.dto

data class UploadFileResponse(
    val fileUrl: String? = null
)
