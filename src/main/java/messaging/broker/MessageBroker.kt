/*
 * Turns raw JSON text from the socket service into typed responses on four replaying streams, and
 * sends requests out as JSON. The init block starts two subscriptions on the io scheduler. The
 * first logs connection events and clears the authentication flag when the socket closes or fails.
 * The second parses each incoming text and finds its method name, either from the "method" field
 * or from the id-to-method entry kept in preferences. It then deserializes the text into that
 * method's DTO, stamps the method name on it and pushes it to the matching subject, while
 * heartbeats are answered through sendRequest and close notices go to the event handler. A failure
 * while handling one response is logged and caught, so the subscription keeps running for the next
 * response.
 */
package messaging.broker

import android.util.Log
import app.message2.FlagHolder
import app.prefs.PreferenceStore
import com.lannevel.android.data.BlockChatService
import com.lannevel.android.data.dto.HeartBeatData
import com.lannevel.android.data.dto.HeartBeatDto
import com.lannevel.android.data.dto.RequestDto
import com.lannevel.android.data.dto.RequestIdAndMethodName
import com.lannevel.android.data.dto.file.FileResponseDto
import com.lannevel.android.data.dto.message.MessageResponseDto
import com.lannevel.android.data.dto.topic.TopicResponseDto
import com.lannevel.android.data.dto.user.UserResponseDto
import com.lannevel.android.data.dto.file.GetFileDownloadUrlResult
import com.lannevel.android.data.dto.file.GetFileUploadUrlResult
import com.lannevel.android.data.dto.message.PublishingMessage
import com.lannevel.android.data.dto.message.TopicsWithMessage
import com.lannevel.android.data.dto.topic.AcceptingInvitationCodeResult
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationResult
import com.lannevel.android.data.dto.topic.ConnectionCreationResult
import com.lannevel.android.data.dto.topic.CreatingTopicResult
import com.lannevel.android.data.dto.topic.InvitationCreationResult
import com.lannevel.android.data.dto.topic.NotifyingCreateInvitationParams
import com.lannevel.android.data.dto.topic.NotifyingInvitationAcceptanceParams
import com.lannevel.android.data.dto.topic.NotifyingRemoveConnectionParams
import com.lannevel.android.data.dto.topic.NotifyingRemoveInvitationParams
import com.lannevel.android.data.dto.topic.RemoveConnectionResult
import com.lannevel.android.data.dto.topic.SuccessResult
import com.lannevel.android.data.dto.user.ActivateSerialKeyDto
import com.lannevel.android.data.dto.user.AuthenticatedUserResponseDto
import com.lannevel.android.data.dto.user.FetchUserDto
import com.lannevel.android.data.dto.user.UserDidResponseDto as Payload
import com.lannevel.android.data.dto.user.VerifySerialKeyDto
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.tinder.scarlet.Event
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.State
import com.tinder.scarlet.WebSocket
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import app.util3.JsonConfig
import io.reactivex.rxkotlin.subscribeBy as subscribeFor
import schedulers.SchedulerProvider
import network.WebSocketEventHandler

/**
 * As a singleton, the whole graph shares one set of subjects and one pair of socket subscriptions.
 * Both subscriptions start as soon as the instance is built, and no Disposable is kept for either
 * of them.
 */
@Singleton
class MessageBroker @Inject constructor(
    schedulerProvider: SchedulerProvider,
    userAuthentication: FlagHolder,
    private val blockChatService: BlockChatService,
    private val webSocketEventHandler: WebSocketEventHandler,
    private val sharedPreferences: PreferenceStore
) {

    /**
     * Log tag shared by the connection-event logs, the routing logs and the request logs.
     */
    private val tag = "MessageBroker"

    /**
     * Holds only the latest user response, whatever method it answered. A consumer that subscribes
     * after a reply has arrived still receives that reply, even if it belongs to an earlier
     * request.
     */
    private val userResponsesRelay = BehaviorSubject.create<UserResponseDto<out Any>>()
    /**
     * Returns the subject itself, not a read-only view, so the same instance that routing pushes
     * into is handed out on every call.
     */
    val userResponses get() = userResponsesRelay

    /**
     * The first type argument carries the result of a reply to a request, as in create_topic or
     * accept_invitation. The second carries the params of a server-pushed notify_* message, so
     * each routed DTO fills one side and leaves the other as a star projection.
     */
    private val topicResponsesRelay = BehaviorSubject.create<TopicResponseDto<*, *>>()
    val topicResponses get() = topicResponsesRelay

    /**
     * Same result/params split as the topic subject. Publish and fetch replies fill the first
     * argument, and notify_messages and notify_file_messages fill the second.
     */
    private val messageResponsesRelay = BehaviorSubject.create<MessageResponseDto<*, *>>()
    val messageResponses get() = messageResponsesRelay

    /**
     * Only the two file URL methods are routed here, with the upload or download result as the
     * single payload type.
     */
    private val fileResponsesRelay = BehaviorSubject.create<FileResponseDto<out Any>>()
    val fileResponses get() = fileResponsesRelay

    /**
     * The relays as Flowables, for the holders and publishers that filter the responses to their
     * own requests. Each subscriber also gets the latest response first, as with the relays.
     */
    @JvmField
    val userResponsesView: Flowable<UserResponseDto<out Any>> =
        userResponsesRelay.toFlowable(BackpressureStrategy.BUFFER)
    /**
     * BUFFER keeps every emission for a slow subscriber instead of dropping any, so the buffer
     * grows with whatever that subscriber has not yet consumed.
     */
    @JvmField
    val topicResponsesView: Flowable<TopicResponseDto<*, *>> =
        topicResponsesRelay.toFlowable(BackpressureStrategy.BUFFER)
    @JvmField
    val messageResponsesView: Flowable<MessageResponseDto<*, *>> =
        messageResponsesRelay.toFlowable(BackpressureStrategy.BUFFER)
    @JvmField
    val fileResponsesView: Flowable<FileResponseDto<out Any>> =
        fileResponsesRelay.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Both subscriptions observe on the io scheduler, so the subjects emit and the flag is written
     * on io threads. A consumer that touches UI must switch threads itself.
     */
    init {
        blockChatService.observeWebSocketEvent()
            .observeOn(schedulerProvider.io())
            .subscribeFor { connectionEvent ->
                val webSocketConnectionStatus = when (connectionEvent) {
                    // Each event is mapped to a log label. The nested whens over the lifecycle and
                    // state types need no else branch because they cover every case.
                    Event.OnRetry -> "⏰ On Retry"

                    Event.OnLifecycle.Terminate -> "💥 On Lifecycle Terminate"
                    is Event.OnLifecycle.StateChange<*> -> when (connectionEvent.state) {
                        Lifecycle.State.Started -> "🌝 On Lifecycle Start"
                        is Lifecycle.State.Stopped -> "🌚 On Lifecycle Stop"
                        // Lifecycle Destroyed is logged with the same label as a lifecycle
                        // Terminate, so the two cannot be told apart in the log.
                        Lifecycle.State.Destroyed -> "💥 On Lifecycle Terminate"
                    }

                    Event.OnWebSocket.Terminate -> "🛰️ On WebSocket Terminate"
                    is Event.OnWebSocket.Event<*> -> when (connectionEvent.event) {
                        is WebSocket.Event.OnConnectionOpened<*> -> "🛰️ On WebSocket Connection Opened"
                        is WebSocket.Event.OnConnectionClosed -> {
                            // Close and failure are the only events that change state here; every
                            // other branch only produces a label. The flag is set false on each
                            // close or failure, even if it was already false.
                            userAuthentication.setValue(false)
                            "🛰️ On WebSocket Connection Closed"
                        }

                        is WebSocket.Event.OnConnectionFailed -> {
                            userAuthentication.setValue(false)
                            "🛰️ On WebSocket Connection Failed"
                        }

                        else -> null
                    }

                    is Event.OnStateChange<*> -> when (connectionEvent.state) {
                        is State.WaitingToRetry -> "💤 WaitingToRetry"
                        is State.Connecting -> "⏳ Connecting"
                        is State.Connected -> "🛫 Connected"
                        State.Disconnecting -> "⏳ Disconnecting"
                        State.Disconnected -> "🛬 Disconnected"
                        State.Destroyed -> "💥 Destroyed"
                    }
                }

                // Socket events other than open, close and failure, such as incoming messages, map
                // to null and are not logged here. Incoming text is handled by the response
                // subscription below.
                webSocketConnectionStatus?.let {
                    Log.d(tag, webSocketConnectionStatus)
                }
            }

        // The full response text is logged at debug level before any parsing, so a message that
        // later fails routing still appears in the log.
        blockChatService.observeResponse()
            .observeOn(schedulerProvider.io())
            .subscribeFor { response ->
                Log.d(tag, "onReceivedMessage response: $response")

                // Any exception from parsing, the method check or Gson deserialization is caught
                // here. The failing response is dropped and logged, and later responses are still
                // routed.
                runCatching {
                    // A top-level array or a primitive makes asJsonObject throw, and the whole
                    // response is dropped.
                    val jsonNode = JsonParser.parseString(response).asJsonObject
                    // A missing id gives null. The id is only read as a key for the preferences
                    // lookup, except in the heartbeat branch, which reads it again from the raw
                    // text.
                    val id = jsonNode["id"]?.asLong
                    // Responses without a method name are matched to their request by id.
                    val methodName = jsonNode["method"]?.asString.takeIf {
                        !it.isNullOrBlank()
                    } ?: run {
                        // With neither a usable method nor an id, the name stays null. The same
                        // happens when preferences hold no entry for the id, and the check below
                        // then rejects the response.
                        id?.let {
                            val requestIdAndMethodName: RequestIdAndMethodName? =
                                sharedPreferences.findRequestIdAndMethodName(it)
                            requestIdAndMethodName?.methodName
                        }
                    }

                    // Throws IllegalStateException, which runCatching catches and logs. The
                    // response never reaches any subject.
                    check(!methodName.isNullOrBlank()) { "methodName must not be null or blank" }

                    // The when has no else branch, so a method name not listed here is dropped
                    // without a log line and without reaching any subject.
                    when (methodName) {
                        "update_user",
                        "create_user",
                        "notify_auth_challenge" -> {
                            // Each branch parses the full text again through Gson with a
                            // TypeToken, because the generic payload type cannot be inferred from
                            // the class alone. copy(method = methodName) makes sure a reply that
                            // carried only an id still holds the name the consumers filter on.
                            val dtoModel =
                                JsonConfig.json.fromJson<UserResponseDto<Payload>>(
                                    response,
                                    object : TypeToken<UserResponseDto<Payload>>() {}.type
                                ).copy(method = methodName)
                            userResponsesRelay.onNext(dtoModel)
                        }

                        "authenticate_user_did" -> {
                            // The authenticated-user payload goes to the same user subject as the
                            // other user methods, so subscribers tell them apart by the stamped
                            // method name.
                            val dto = JsonConfig.json.fromJson<UserResponseDto<AuthenticatedUserResponseDto>>(
                                response,
                                object : TypeToken<UserResponseDto<AuthenticatedUserResponseDto>>() {}.type
                            ).copy(method = methodName)
                            userResponsesRelay.onNext(dto)
                        }

                        "verify_serial_key" -> {
                            // Serial-key verification and activation each get their own payload
                            // type but share the user subject.
                            val dto =
                                JsonConfig.json.fromJson<UserResponseDto<VerifySerialKeyDto>>(
                                    response,
                                    object : TypeToken<UserResponseDto<VerifySerialKeyDto>>() {}.type
                                ).copy(method = methodName)
                            userResponsesRelay.onNext(dto)
                        }

                        "activate_serial_key" -> {
                            val dto =
                                JsonConfig.json.fromJson<UserResponseDto<ActivateSerialKeyDto>>(
                                    response,
                                    object : TypeToken<UserResponseDto<ActivateSerialKeyDto>>() {}.type
                                ).copy(method = methodName)

                            userResponsesRelay.onNext(dto)
                        }

                        "fetch_user_info" -> {
                            // User info replies are routed like the other user replies; only the
                            // payload type differs.
                            val dto =
                                JsonConfig.json.fromJson<UserResponseDto<FetchUserDto>>(
                                    response,
                                    object : TypeToken<UserResponseDto<FetchUserDto>>() {}.type
                                ).copy(method = methodName)
                            userResponsesRelay.onNext(dto)
                        }

                        "create_topic" -> {
                            // Topic replies fill the result type argument, and the params side
                            // stays a star projection.
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<CreatingTopicResult, *>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<CreatingTopicResult, *>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "create_invitation" -> {
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<InvitationCreationResult, *>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<InvitationCreationResult, *>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "notify_create_invitation" -> {
                            // A notify_* message is pushed by the server rather than answering a
                            // request, so its data is read into the params type argument and the
                            // result side is left open.
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<*, NotifyingCreateInvitationParams>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<*, NotifyingCreateInvitationParams>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "create_connection" -> {
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<ConnectionCreationResult, *>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<ConnectionCreationResult, *>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "verify_invitation_code" -> {
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<ConnectionCodeVerificationResult, *>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<ConnectionCodeVerificationResult, *>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "accept_invitation" -> {
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<AcceptingInvitationCodeResult, *>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<AcceptingInvitationCodeResult, *>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "remove_connection" -> {
                            // Removing a connection has its own result type. Removing an
                            // invitation, below, only reports a generic success result.
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<RemoveConnectionResult, *>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<RemoveConnectionResult, *>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "remove_invitation" -> {
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<SuccessResult, *>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<SuccessResult, *>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "notify_remove_invitation" -> {
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<*, NotifyingRemoveInvitationParams>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<*, NotifyingRemoveInvitationParams>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "notify_invitation_acceptance" -> {
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<*, NotifyingInvitationAcceptanceParams>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<*, NotifyingInvitationAcceptanceParams>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "notify_remove_connection" -> {
                            val dto =
                                JsonConfig.json.fromJson<TopicResponseDto<*, NotifyingRemoveConnectionParams>>(
                                    response,
                                    object : TypeToken<TopicResponseDto<*, NotifyingRemoveConnectionParams>>() {}.type
                                ).copy(method = methodName)
                            topicResponsesRelay.onNext(dto)
                        }

                        "publish_messages", "publish_file_messages" -> {
                            val dto =
                                JsonConfig.json.fromJson<MessageResponseDto<PublishingMessage, *>>(
                                    response,
                                    object : TypeToken<MessageResponseDto<PublishingMessage, *>>() {}.type
                                ).copy(method = methodName)
                            messageResponsesRelay.onNext(dto)
                        }

                        "fetch_all_topics_messages", "fetch_topics_messages" -> {
                            val dto =
                                JsonConfig.json.fromJson<MessageResponseDto<TopicsWithMessage, *>>(
                                    response,
                                    object : TypeToken<MessageResponseDto<TopicsWithMessage, *>>() {}.type
                                ).copy(method = methodName)
                            messageResponsesRelay.onNext(dto)
                        }

                        "notify_messages", "notify_file_messages" -> {
                            val dto =
                                JsonConfig.json.fromJson<MessageResponseDto<*, TopicsWithMessage>>(
                                    response,
                                    object : TypeToken<MessageResponseDto<*, TopicsWithMessage>>() {}.type
                                ).copy(method = methodName)
                            messageResponsesRelay.onNext(dto)
                        }

                        "get_file_upload_url" -> {
                            // Upload and download URL replies are the only traffic on the file
                            // subject.
                            val dto = JsonConfig.json.fromJson<FileResponseDto<GetFileUploadUrlResult>>(
                                response,
                                object : TypeToken<FileResponseDto<GetFileUploadUrlResult>>() {}.type
                            ).copy(method = methodName)
                            fileResponsesRelay.onNext(dto)
                        }

                        "get_file_download_url" -> {
                            val dto = JsonConfig.json.fromJson<FileResponseDto<GetFileDownloadUrlResult>>(
                                response,
                                object : TypeToken<FileResponseDto<GetFileDownloadUrlResult>>() {}.type
                            ).copy(method = methodName)
                            fileResponsesRelay.onNext(dto)
                        }

                        "notify_websocket_close" -> {
                            // A server close notice is passed on to the event handler; nothing is
                            // pushed to any subject for it.
                            webSocketEventHandler.notifyWebSocketClose()
                        }

                        "heartbeat" -> {
                            // The heartbeat is answered with the id of the received one.
                            val jsonRpcId =
                                (JsonParser.parseString(response).asJsonObject["id"] as JsonPrimitive)
                                    .toString()

                            // JsonPrimitive.toString gives the id in JSON form. A numeric id 5
                            // becomes "5", while a string id "a1" keeps its quotes as "\"a1\"". A
                            // missing id fails the cast and drops the heartbeat through
                            // runCatching.
                            val heartBeatDto = HeartBeatDto(
                                event = "heartbeat",
                                data = HeartBeatData(
                                    jsonrpc = "2.0",
                                    id = jsonRpcId
                                )
                            )
                            // The reply is sent from inside the response subscription on the io
                            // thread, through the same path as any other request.
                            sendRequest(heartBeatDto)
                        }
                    }
                }.onFailure { throwable ->
                    Log.e(tag, "Response routing error", throwable)
                }
            }
    }

    /**
     * Serializes with the same JsonConfig Gson used for decoding, logs the text and hands it to
     * the socket service. Responses that come back with only an id are routed only if preferences
     * already hold an id-to-method entry for that request.
     */
    fun sendRequest(dto: RequestDto) {
        val request = JsonConfig.json.toJson(dto)
        Log.d(tag, "sendMessage request: $request")
        blockChatService.sendMessage(request)
    }

    /**
     * Same as [sendRequest].
     */
    fun send(dto: RequestDto) = sendRequest(dto)
}
