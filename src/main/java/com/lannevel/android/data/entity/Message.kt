/*
 * Holds one message record whose id is read and written by Gson under the JSON key "id". Type and
 * file-kind are plain strings whose defaults come from the nested enums.
 */
package com.lannevel.android.data.entity

import com.google.gson.annotations.SerializedName as JsonKey

data class Message(
    @JsonKey("id") val messageId: String,
    val topicDID: String,
    val from: String?,
    val to: String?,
    val messageType: String = Type.MESSAGE.method,
    val createdTime: Long = 0,
    val messageBody: String?,
    val isPending: Boolean = false,
    val isDelete: Boolean = false,
    val upDownLoadStatus: String = "NONE_STATUS",
    val uploadFilePath: String? = "",
    val fileMessageType: String? = FileType.NO_FILE.name,
    val isSaveFile: Boolean? = false,
    val internalFilePath: String? = "",
    val file: FileInfo? = null,
) {
    /**
     * messageType stores this method string, so a default record holds "message", not "MESSAGE".
     */
    enum class Type(val method: String) {
        CREATE_TOPIC("create-topic"),
        CREATE_INVITATION("create-invitation"),
        ACCEPT_INVITATION("accept-invitation"),
        REMOVE_CONNECTION("remove-connection"),
        MESSAGE("message"),
        FILE_MESSAGE("file-message"),
        UPDATE_NEXT_KEY("update-next-key"),
    }

    /**
     * fileMessageType stores the constant's name instead, for example "NO_FILE".
     */
    enum class FileType {
        NO_FILE,
        UPLOAD_MEDIA_FILE,
        DOWNLOAD_MEDIA_FILE,
        ETC_FILE
    }
}
