/*
 * Performs one of six side effects, chosen by an integer key, when an Rx stream emits, casting
 * target and payload to the types that key expects. Keys 0 to 2 send connection and topic requests
 * through a TopicJwtHolder's broker, and key 3 rewrites a cached message. Key 4 applies a fetched
 * user profile and reconciles the push token, and any other key finishes a file upload in a
 * MessageViewModel. Only key 4 reads the emitted item.
 */
package app.chat.rx

import com.lannevel.android.data.dto.topic.CreatingConnectionData
import com.lannevel.android.data.dto.topic.CreatingTopicData
import com.lannevel.android.data.dto.topic.InvitationDto
import com.lannevel.android.data.dto.topic.RemovingConnectionData
import com.lannevel.android.data.dto.topic.RemovingConnectionDto
import com.lannevel.android.data.dto.topic.TopicRequestDto
import com.lannevel.android.data.dto.user.FetchUserDto
import com.lannevel.android.data.dto.user.UserResponseDto
import com.lannevel.android.data.dto.user.toPeriod
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.User
import com.lannevel.android.ui.message.MessageViewModel
import app.message2.MessageRepository
import app.message2.UserRepository

/**
 * A target or payload that does not match its key fails with ClassCastException, and only when
 * accept runs.
 */
class CallbackHandler(private val target: Any,
                      private val payload: Any,
                      private val key: Int) : io.reactivex.functions.Consumer<Any> {

    override fun accept(t: Any) {
        when (key) {
            0 -> {
                run {
                    val messageBroker = (target as TopicJwtHolder).messageBroker
                    val createConnectionData = payload as CreatingConnectionData
                    messageBroker.sendRequest(InvitationDto("create_connection", createConnectionData))
                }
                Unit
            }
            1 -> {
                run {
                    val messageBroker = (target as TopicJwtHolder).messageBroker
                    val removingConnectionData = payload as RemovingConnectionData
                    messageBroker.sendRequest(RemovingConnectionDto("remove_connection", removingConnectionData))
                }
                Unit
            }

            2 -> {
                run {
                    val messageBroker = (target as TopicJwtHolder).messageBroker
                    val creatingTopicData = payload as CreatingTopicData
                    messageBroker.sendRequest(TopicRequestDto("create_topic", creatingTopicData))
                }
                Unit
            }

            3 -> {
                run {
                    val messageRepository = target as MessageRepository
                    val cachedMessage = payload as Message
                    // Writes back a copy of the cached message with only isUploading and
                    // messageState changed; every other field keeps the value captured when the
                    // handler was built.
                    messageRepository.messageDao.update(cachedMessage.copy(isUploading = true, messageState = "UPLOADING_FAIL"))
                }
                Unit
            }

            4 -> {
                run {
                    val user = target as User
                    val userRepository = payload as UserRepository
                    // A result that is not a FetchUserDto leaves everything untouched.
                    val response = t as UserResponseDto<*>
                    val result = response.result

                    if (result is FetchUserDto) {
                        // The row changes only when the response is about this user, but the
                        // push-token steps below run either way; each period the response lacks
                        // becomes null.
                        if (user.did == result.userDID) {
                            userRepository.userDao.update(user.copy(sendConnectionCount = result.sentConnectionCnt, name = result.planType,
                                    receivedFreeConnectionCount = result.recvConnectionCnt, isDefaultPlan = true,
                                    subscription = result.subscription?.toPeriod(),
                                    grace = result.grace?.toPeriod(), inAppFreeTrail = result.inAppFreeTrial?.toPeriod(),
                                    freeTrail = result.freeTrial?.toPeriod(),
                                    consumable = result.consumable?.toPeriod()))
                        }
                        result.pushToken?.let { userRepository.didSubject.onNext(it) }

                        // check token
                        val pushToken = userRepository.sharedPreferences.pushToken
                        // A stored token "abc" against a server token of null or "xyz" uploads
                        // "abc"; a blank stored token never triggers an upload.
                        if (!pushToken.isBlank() && result.pushToken != pushToken) {
                            userRepository.updatePushToken(pushToken)
                        }

                    }
                }
                Unit
            }
            else -> {
                run {
                    // Any key outside 0 to 4, negative ones included, lands here; the files are
                    // stored before navigationSubject fires, so navigation follows the return of
                    // storeFiles.
                    val messageViewModel = target as MessageViewModel
                    val list = payload as List<*>
                    messageViewModel.uploadingSubject.onNext(false)
                    messageViewModel.fileHandler.storeFiles(messageViewModel.topicId, list)
                    messageViewModel.navigationSubject.onNext(Unit)
                }
                Unit
            }

        }
    }
}
