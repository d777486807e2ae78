/*
 * Runs one of three deferred jobs as a Callable, with the job chosen by the constructor. Kind 0
 * processes topics through the message repository and emits each resulting message on its subject.
 * Kind 1 inserts a copy of a message with its failed flag cleared. Kind 2 marks the user
 * authenticated and saves the user DID when the response result is a UserDidResponseDto.
 */
package app.message2

import com.lannevel.android.data.dto.message.TopicsWithMessage
import com.lannevel.android.data.dto.user.UserDidResponseDto
import com.lannevel.android.data.dto.user.UserResponseDto
import com.lannevel.android.data.entity.Message
import java.util.concurrent.Callable

internal class MessageTask : Callable<Any?> {
  constructor(repository: MessageRepository, params: TopicsWithMessage) {
    kind = 0
    target = repository
    arg = params
  }

  constructor(repository: MessageRepository, resendMessage: Message) {
    kind = 1
    target = repository
    arg = resendMessage
  }

  constructor(repository: UserRepository, userResponseDto: UserResponseDto<*>) {
    kind = 2
    target = repository
    arg = userResponseDto
  }

  override fun call(): Any? {
    return when (kind) {
      0 -> {
        target as MessageRepository
        arg as TopicsWithMessage
        val messages = target.processTopics(arg)
        for (message in messages) {
          target.subject.emit(message)
        }
      }
      1 -> {
        target as MessageRepository
        arg as Message
        // The copy goes in with isFailed false, so the stored message no longer carries its
        // failure mark.
        target.messageDao.insert(
          arrayOf(
            arg.copy(isFailed = false)
          )
        )
        Unit
      }
      else -> {
        target as UserRepository
        arg as UserResponseDto<*>
        target.userAuthentication.setAuthenticated(true)
        val `object` = arg.result
        // For any other result type, only the authentication flag is set.
        if (`object` is UserDidResponseDto) {
          target.userDao.saveUserDid(`object`.userDID)
        }
        Unit
      }
    }
  }

  private val kind: Int
  private val arg: Any
  private val target: Any

  /**
   * The user-response constructor with its kind (2) written out, as MappingFunction passes it.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(repository: UserRepository, userResponseDto: UserResponseDto<*>, kind: Int) :
    this(repository, userResponseDto)
}
