/*
 * Performs one of four deferred jobs picked by key, casting context and data to what that key
 * needs. The jobs are sending a create_user request, applying message contents in one database
 * transaction, advancing a topic's text size, and pushing a set of pairs into a view model
 * subject.
 */
package app.chat.rx

import com.lannevel.android.data.dto.user.UserDidData
import com.lannevel.android.data.dto.user.UserDidDto
import com.lannevel.android.data.entity.MessageTextSize
import com.lannevel.android.data.entity.Topic
import com.lannevel.android.ui.message.MessageViewModel
import app.message2.MessageRepository
import transaction.MessageContentsUpdate
import java.io.IOException
import java.util.concurrent.Callable

/**
 * This uses the same key dispatch as CallbackHandler. call() returns Unit for keys 0 to 2, the
 * result of onNext for 3, and null otherwise.
 */
class TaskRunner(private val context: Any,
                 private val data: Any,
                 private val key: Int) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        when (key) {
            0 -> {
                val messageBroker = (context as UserJwtHolder).messageBroker
                val userDidData = data as UserDidData<*>
                messageBroker.sendRequest(UserDidDto("create_user", userDidData))
                return Unit
            }
            1 -> {
                val repository = context as MessageRepository
                run {
                    val idsWithContents = data as List<*>

                    // Running MessageContentsUpdate through runInTransaction makes its writes
                    // commit together or roll back together.
                    repository.database.runInTransaction(MessageContentsUpdate(idsWithContents, repository, 2))
                }
                return Unit
            }

            2 -> {
                val repository = context as MessageRepository
                run {
                    val topic = data as Topic
                    val messageTextSizes = MessageTextSize.values()
                    val size = messageTextSizes.size
                    // Cycles through the sizes in declaration order and wraps after the last; with
                    // three sizes, ordinal 2 becomes (2 + 1) % 3 = 0.
                    val nextIdx = (topic.roomTextSize.ordinal + 1) % size
                    repository.topicDao.update(topic.copy(roomTextSize = messageTextSizes[nextIdx]))
                }

                return Unit
            }

            3 -> {
                val targetSub = context as MessageViewModel
                run {
                    // Only the Set type is checked at runtime; the Pair element types are erased,
                    // so wrong elements fail later, where they are read.
                    val newUpdatedMessageIdsWithContents = data as Set<Pair<String, String>>
                    return targetSub.selectedFilesSubject.onNext(newUpdatedMessageIdsWithContents)
                }
            }
            else -> return null
        }
    }
}
