package app.message

import app.message2.MessageRepository

/**
 * Stores where a downloaded file was written and marks the message as saved with no transfer
 * running. An unknown message id is ignored.
 */
fun MessageRepository.updateFilePathInMessage(messageId: String, path: String) {
    val message = messageDao.getMessage(messageId) ?: return
    messageDao.update(
        message.copy(
            internalFilePath = path,
            isSaveFile = true,
            upDownLoadStatus = "NONE_STATUS"
        )
    )
}

/**
 * Marks the download of the message's file as failed.
 */
fun MessageRepository.updateDownLoadMessageFail(messageId: String) {
    updateMessageStatus(messageId, "DOWNLOADING_FAIL")
}
