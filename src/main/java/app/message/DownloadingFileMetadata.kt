/*
 * Holds a message id with its download progress; equality and hashing use only the id, so two
 * entries for one message are equal whatever their progress.
 */
package app.message

class DownloadingFileMetadata(
    val messageId: String,
    val progress: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DownloadingFileMetadata

        if (messageId != other.messageId) return false

        return true
    }

    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    override fun toString(): String {
        return "DownloadingFileMetadata(messageId=$messageId, progress=$progress)"
    }
}
