package com.lannevel.android.model

import java.io.File

/**
 * ファイルアップロード結果
 */
data class UploadResultData(
    val topicDid: String,
    val messageId: String,
    val fileId: String,
    val file: File
)
