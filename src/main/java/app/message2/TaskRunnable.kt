/*
 * Action that dispatches on kind and casts target and argument with `as`, so the wrong types for a
 * kind throw ClassCastException, and a kind with no branch does nothing. Two branches mark message
 * uploads failed. One parses a push payload into stored messages and may post a notification. The
 * remaining branches forward a connection result to a view model and save a push token.
 */
package app.message2

import androidx.core.os.bundleOf
import app.json.JsonProvider
import app.message.MessageCache
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder as DeepLinkBuilder
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.core.app.NotificationManagerCompat as NotificationPublisher
import com.lannevel.android.ui.main.MainActivity
import com.lannevel.android.R
import com.lannevel.android.data.dto.message.PushMessageResponseDto
import com.lannevel.android.data.dto.message.TopicWithMessagesWrapper
import com.lannevel.android.data.dto.message.TopicsWithMessage
import com.lannevel.android.data.dto.topic.TopicResponseDto
import com.lannevel.android.data.entity.Message
import com.lannevel.android.firebase.messaging.FirebasePushMessagingService
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel
import com.lannevel.android.ui.main.MainViewModel
import com.google.gson.reflect.TypeToken
import io.reactivex.Maybe
import io.reactivex.functions.Action

// Runs one of several small tasks, selected by [kind], on [target] and [argument].
class TaskRunnable(val target: Any, val argument: Any, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            // Kind 0 rewrites the whole cached message as needing resend, with upload status
            // "UPLOADING_FAIL".
            0 -> {
                val repository = target as MessageRepository
                val cachedMessage = argument as Message
                repository.messageDao.update(
                    cachedMessage.copy(needToResend = true, messageUploadStatus = "UPLOADING_FAIL")
                )
            }
            1 -> {
                val data = target as String
                val service = argument as FirebasePushMessagingService
                val gson = JsonProvider.gson
                // The payload is parsed once without generics only to read data.method. It is then
                // parsed again with the TypeToken that method calls for, because Gson needs the
                // full generic type to fill params.
                val response = gson.fromJson(data, PushMessageResponseDto::class.java)
                val message: TopicsWithMessage?
                if (response.data.method != "notify_messages" && response.data.method != "notify_file_messages") {
                    val type = object : TypeToken<PushMessageResponseDto<TopicWithMessagesWrapper>>() {}.type
                    val params = gson.fromJson<PushMessageResponseDto<TopicWithMessagesWrapper>>(data, type)
                        .data.params
                    message = if (params != null) {
                        TopicsWithMessage(listOf(params.topicWithMessages))
                    } else {
                        null
                    }
                } else {
                    val type = object : TypeToken<PushMessageResponseDto<TopicsWithMessage>>() {}.type
                    message = gson.fromJson<PushMessageResponseDto<TopicsWithMessage>>(data, type).data.params
                }
                val messageRepository = service.messageRepository
                // Only the last message returned by saveTopicsWithMessage drives the notification.
                // A null payload or an empty result shows nothing.
                val lastMessage = if (message != null) {
                    messageRepository.saveTopicsWithMessage(message).lastOrNull()
                } else {
                    null
                }
                // Invitation-creation messages are still saved but never notified. Nothing is
                // shown either when the topic DID has no local topic.
                if (lastMessage != null && lastMessage.messageType != Message.Type.CREATE_INVITATION.method) {
                    val topicRepository = service.topicRepository
                    val topic = topicRepository.topicDao.getByTopicDid(lastMessage.topicDID)
                    if (topic != null) {
                        val roomTitle = topic.roomTitle
                        val applicationContext = service.applicationContext
                        // MESSAGE and FILE_MESSAGE use the new-message text and ACCEPT_INVITATION
                        // the new-connection text. Every other type falls through to the
                        // terminate-connection text.
                        val text = applicationContext.getString(
                            when (lastMessage.messageType) {
                                Message.Type.MESSAGE.method, Message.Type.FILE_MESSAGE.method -> R.string.push_new_message
                                Message.Type.ACCEPT_INVITATION.method -> R.string.push_new_connection
                                else -> R.string.push_terminate_connection
                            }
                        )
                        val topicDid = topic.topicDID
                        // The pending intent opens MainActivity at navigationMessage, with the
                        // topic DID passed as "topic_did".
                        val deepLinkBuilder = DeepLinkBuilder(service.applicationContext)
                        deepLinkBuilder.setComponentName(MainActivity::class.java)
                        deepLinkBuilder.setGraph(R.navigation.mobile_navigation)
                        deepLinkBuilder.setDestination(R.id.navigationMessage)
                        deepLinkBuilder.setArguments(bundleOf("topic_did" to topicDid))
                        val intent = deepLinkBuilder.createPendingIntent()
                        val channelId = service.applicationContext
                            .getString(R.string.chat_message_notification_channel_id)
                        val builder = NotificationBuilder(service.applicationContext, channelId)
                        builder.setSmallIcon(R.mipmap.ic_launcher)
                        builder.setContentTitle(roomTitle)
                        builder.setContentText(text)
                        builder.setContentIntent(intent)
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                        builder.setAutoCancel(true)
                        // The message id's hashCode is the notification id, so a repeated push for
                        // the same message replaces its notification instead of adding one.
                        NotificationPublisher.from(service.applicationContext)
                            .notify(lastMessage.messageId.hashCode(), builder.build())
                    }
                }
            }
            // Only error code "E1007" maps to EXPIRED. Any other code, and a reply with no error
            // at all, is reported as VERIFIED.
            2 -> {
                val result = target as TopicResponseDto<*, *>
                val viewModel = argument as ConnectConnectionViewModel
                val code = result.error?.data?.errorCode

                val status = when (code) {
                    "E1007" -> ConnectConnectionViewModel.ConnectionResult.EXPIRED
                    else -> ConnectConnectionViewModel.ConnectionResult.VERIFIED
                }
                viewModel.resultStateSubject.onNext(status)
            }
            // Kind 3 stores the push token through setRegisterUserDeviceResponse on the view
            // model's preferences.
            3 -> {
                val viewModel = target as MainViewModel
                val pushToken = argument as String
                viewModel.sharedPreferences.setRegisterUserDeviceResponse(pushToken)
            }
            // Unlike kind 0, kind 4 updates by message id through uploadingFail instead of writing
            // back a full copy.
            4 -> {
                val messageCache = target as MessageCache
                val messageId = argument as String
                messageCache.messageDao.uploadingFail(messageId, "UPLOADING_FAIL")
            }
        }
    }
}
