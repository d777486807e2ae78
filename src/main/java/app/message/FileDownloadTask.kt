/*
 * Streams a download response into a temporary file inside the topic's media directory, reporting
 * percent progress to the owning MessageCache at most about every 100 ms. If a destination file
 * exists, the temp file is decrypted into it and its path is saved on the message. Progress ends
 * at -1 in every outcome, and any exception also marks the download failed.
 */
package app.message

import app.message2.FileRepository
import com.lannevel.android.data.entity.FileInfo
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

class FileDownloadTask(
    val fileInfo: FileInfo,
    val messageId: String,
    val owner: MessageCache,
    val topicDid: String,
    val response: ResponseBody
) : Callable<Unit> {
    override fun call() {
        try {
            val fileName = "${fileInfo.fileName}.${fileInfo.fileExtension}"

            // For an id "a:b:c" this gives "c"; an id without colons is used whole as the
            // subdirectory name.
            val id = messageId.split(":").last()
            val mediaManager = owner.cacheDirs[topicDid]
            val mediaStoragePath = mediaManager?.getValue()
            val dstDir = mediaStoragePath?.let { File("$mediaStoragePath/$id") }
            val dstFile = dstDir?.let {
                // Both the id-derived directory and the file name must resolve inside their
                // parent, or require throws and the catch below marks the download failed.
                require(isWithin(File("$mediaStoragePath/"), dstDir)) { "Invalid message id" }
                if (!dstDir.exists()) {
                    dstDir.mkdirs()
                }
                File(dstDir.toString(), fileName).also {
                    require(isWithin(dstDir, it)) { "Invalid file name" }
                }
            }

            // With no media directory for the topic, dstDir is null, so the temp file goes to the
            // default temp directory and is deleted below.
            val tmpFile = File.createTempFile("encrypted", null, dstDir)
            response.byteStream().use { input ->
                FileOutputStream(tmpFile).use {
                    val totalBytes = response.contentLength()
                    val buffer = ByteArray(8 * 1024)
                    var bytesCopied: Long = 0
                    var bytes: Int = input.read(buffer)
                    var lastUpdate = 0L

                    while (bytes >= 0) {
                        it.write(buffer, 0, bytes)
                        bytesCopied += bytes
                        bytes = input.read(buffer)
                        // Example: 2,048 of 8,192 bytes gives 25; an unknown length (contentLength
                        // -1) keeps progress at 0.
                        val msgProgress = if (totalBytes > 0) (bytesCopied * 100 / totalBytes).toInt() else 0
                        if (System.currentTimeMillis() - lastUpdate > 100) {
                            owner.updateMessageStatus(topicDid, messageId, msgProgress)
                            lastUpdate = System.currentTimeMillis()
                        }
                    }
                }
            }
            if (dstFile != null) {
                // 99 is reported while decryption runs; -1 then marks the download as finished.
                owner.updateMessageStatus(topicDid, messageId, 99)
                FileRepository.decryptMessageFile(
                    owner.fileStore,
                    messageId,
                    tmpFile,
                    dstFile
                )
                owner.messageRepository.updateFilePathInMessage(messageId, dstFile.path)
                owner.updateMessageStatus(topicDid, messageId, -1)
            } else {
                tmpFile.delete()
                owner.updateMessageStatus(topicDid, messageId, -1)
            }

        } catch (e: Exception) {
            owner.messageRepository.updateDownLoadMessageFail(messageId)
            owner.updateMessageStatus(topicDid, messageId, -1)
            e.printStackTrace()
        }
    }

    private fun isWithin(base: File, file: File): Boolean {
        // Adding the separator keeps a sibling such as /media/abc from passing as inside
        // /media/ab; canonical paths resolve ".." and links first.
        val basePath = base.canonicalPath.let { if (it.endsWith(File.separator)) it else it + File.separator }
        return file.canonicalPath.startsWith(basePath)
    }
}
