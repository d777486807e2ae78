/*
 * RxJava Function that maps its input to a Completable that defers the actual work. Kind 0 wraps
 * RepositoryTask kind 2 for a Topic. Any other kind reads a topic's participants immediately,
 * inside apply rather than on subscription, and wraps a ParticipantsUpdateTask.
 */
package app.message2

import app.tasks.RepositoryTask
import com.lannevel.android.data.entity.MessageColor
import com.lannevel.android.data.entity.Topic
import io.reactivex.Completable
import io.reactivex.functions.Function

class TopicStateMapper(
    val repository: MessageRepository,
    val kind: Int
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> Completable.fromAction(RepositoryTask(repository, o as Topic, 2))
            else -> {
                val topicDid = o as String
                val participants = repository.participantDao.findByTopicDid(topicDid)
                val activeParticipants = participants.filter { !it.isDeleted }
                // The deleted list is everything left after removing the active ones, which by the
                // filter above are the participants with isDeleted set.
                val deletedParticipants = participants - activeParticipants.toSet()
                // toMutableSet gives the task its own mutable set of colours.
                val messageColors = MessageColor.getMessageColors().toMutableSet()
                Completable.fromAction(
                    ParticipantsUpdateTask(repository, activeParticipants, deletedParticipants, messageColors)
                )
            }
        }
    }
}
