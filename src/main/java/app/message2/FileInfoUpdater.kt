/*
 * Takes an upload result and writes its file id into the stored message's file info. The file info
 * also carries the origin file's base name, extension, content type, length, and AES/GCM
 * encryption settings built from the captured init vector and tag. The message is reloaded by id
 * from the owner's message DAO and then updated. If no message has that id, nothing is written.
 */
package app.message2

import app.util3.MediaFileUtil
import com.lannevel.android.data.entity.Encryption
import com.lannevel.android.data.entity.FileInfo
import com.lannevel.android.model.UploadResultData
import util.FileUtils
import io.reactivex.functions.Consumer
import java.io.File

internal class FileInfoUpdater(
  owner: FileRepository, messageId: String, originFile: File, initVector: String, tag: String
) : Consumer<Any> {

  override fun accept(obj: Any) {
    val uploadResultData = obj as UploadResultData
    val message = owner.messageDao.findById(messageId)
    if (message != null) {
      val extension = FileUtils.extension(originFile)
      // A blank extension is stored as null, and a blank MIME type falls back to
      // application/octet-stream.
      val extensionOrNull = if (extension.isBlank()) {
        null
      } else {
        extension
      }
      val mimeType = MediaFileUtil.mimeType(originFile)
      val contentType = if (mimeType.isBlank()) {
        "application/octet-stream"
      } else {
        mimeType
      }
      val updated = message.copy(
        fileInfo = FileInfo(
          uploadResultData.fileId, FileUtils.baseName(originFile), extensionOrNull, contentType,
          originFile.length(), Encryption(
            "AES/GCM/NoPadding",
            initVector,
            tag
          )
        )
      )
      owner.messageDao.update(arrayOf(updated))
    }
  }

  private val owner: FileRepository = owner
  private val messageId: String = messageId
  private val originFile: File = originFile
  private val initVector: String = initVector
  private val tag: String = tag
}
