/*
 * One RxJava Function whose behaviour depends on which constructor built it. Each constructor
 * records a kind number and three captured values, and apply casts them back according to that
 * kind. Kind 0 builds an UploadResultData, and kind 1 wraps a resend runnable in a Completable.
 * Kind 2 turns a list of files into upload metadata and publishes it. Kind 3 chains an
 * authorization check into a connection check. The captured values and the input must have the
 * types apply casts them to, or a ClassCastException is thrown.
 */
package app.message2

import app.message.ConnectionCheckFunction
import app.message.MessageCache
import app.message.ResendMessageRunnable
import app.util3.MediaFileUtil
import io.reactivex.internal.operators.completable.CompletableFromAction as ActionCompletable
import com.lannevel.android.data.entity.FileInfo
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.Participant
import com.lannevel.android.model.UploadResultData
import com.lannevel.android.ui.message.MessageViewModel
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.locale.LocaleHolder
import mappers.ListMapper
import io.reactivex.internal.operators.single.SingleFlatMap as FlatMappedSingle
import io.reactivex.internal.operators.single.SingleMap as MappedSingle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class MessageFactory : Function<Any, Any> {
  constructor(topicDid: String, messageId: String, originFile: File) {
    kind = 0
    target = topicDid
    arg = messageId
    arg2 = originFile
  }

  constructor(messageCache: MessageCache, messageId: String, topicDid: String) {
    kind = 1
    target = messageCache
    arg = messageId
    arg2 = topicDid
  }

  constructor(files: List<File>, messageCache: MessageCache, topicDid: String) {
    kind = 2
    target = files
    arg = messageCache
    arg2 = topicDid
  }

  constructor(messageViewModel: MessageViewModel, messageId: String, me: Participant) {
    kind = 3
    target = messageViewModel
    arg = messageId
    arg2 = me
  }

  /**
   * The expected input type depends on kind: a String for 0, a FileInfo for 1, an Int message
   * count for 2, and a non-null Boolean for any other kind.
   */
  override fun apply(input: Any): Any {
    return when (kind) {
      0 -> return UploadResultData(target as String, arg as String, input as String, arg2 as File)
      1 -> {
        val runnableResend = ResendMessageRunnable(
          target as MessageCache,
          arg as String, arg2 as String, input as FileInfo
        )
        return ActionCompletable(runnableResend) as Any
      }
      2 -> {
        val list = target as List<File>
        val messageCache = arg as MessageCache
        val topicDid = arg2 as String
        // The count offsets the three-digit sequence number in each media label.
        val messageCount = input as Int
        val ref: MutableList<MessageRepository.UploadFileMetadata> = ArrayList(list.size)
        var i = 0
        for (next in list) {
          val nextIndex = i + 1
          val file = next as File
          val name = if (MediaFileUtil.isMedia(file)) {
            Message.FileType.UPLOAD_MEDIA_FILE.name
          } else {
            Message.FileType.ETC_FILE.name
          }
          val format = if (MediaFileUtil.isMedia(file)) {
            val localeSource = LocaleHolder.locale
            val locale = localeSource.get() as Locale?
            if (locale != null) {
              // The date is always formatted with the Korean locale, so the stored locale only
              // decides, by being non-null, whether a media label is built at all.
              val format = SimpleDateFormat("yyMMdd", Locale.KOREAN)
                .format(Date(System.currentTimeMillis())) as String
              val mediaType = MediaFileUtil.mimeType(file)//image/png
              val parts = mediaType.split("/")//[image,png]
              val substring = parts[0].substring(0, 1).uppercase(Locale.ROOT).toString() + parts[0].substring(
                1
              ) //첫글자 대문자 + Image
              // With messageCount 41, the second file (i = 1) gives 41 + 1 + 1 = 43, formatted as
              // 043. A sum of 1000 wraps to 000.
              val sequence = String.format("%03d", (messageCount + i + 1) % 1000) //자리수는 3자리 고정
              "[ $substring : $format - $sequence ]"//[ Image : 210716 - 002 ]
            } else {
              "[ File : ${file.name} ]"
            }
          }else{
            "[ File : ${file.name} ]"
          }
          val path = file.path
          ref.add(
            MessageRepository.UploadFileMetadata(format, name, path)
          )
          i = nextIndex
        }
        // The publish single's result is mapped with a ListMapper over the original file list.
        return MappedSingle(
          messageCache.messageStore.publishMessageSingle(topicDid, ref),
          ListMapper(list, 4)
        ) as Any
      }
      else -> {
        return (FlatMappedSingle(
          (target as MessageViewModel).userAuthentication.authStore.isAuthorized(),
          ConnectionCheckFunction(
            target as MessageViewModel,
            arg as String, arg2 as Participant, (input as Boolean?)!!
          ) as Function<Boolean, SingleSource<Any>>
        )) as Any
      }
    }
  }

  private val kind: Int
  private val arg: Any
  private val arg2: Any
  private val target: Any
}
