/*
 * Runs one of three database jobs, chosen by the integer kind, and casts the four generic
 * arguments to whatever that kind expects. Kind 1 stores a message and marks its topic
 * disconnected. Kind 2 applies a remove-connection message found at the head of a fetched batch
 * and then refreshes connection state. Kind 0 assigns text colors to two participant lists. The
 * kind is checked only inside run, so an unknown kind fails when the task runs, not when it is
 * built.
 */
package app.message2

import com.lannevel.android.data.dto.message.subtractMessageType
import com.lannevel.android.data.dto.topic.NotifyingRemoveConnectionParams
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.MessageColor
import com.lannevel.android.data.entity.Participant
import com.lannevel.android.data.entity.RemovedTopicDid
import com.lannevel.android.data.entity.Topic
import com.lannevel.android.data.jwt.MessageUtils

/**
 * Runnable shared by several deferred jobs; [firstTimeTask] selects the job and
 * decides how the four arguments are read.
 */
class DeferredTask<T1, T2, T3, T4>(
    private val firstArg: T1,
    private val secondArg: T2,
    private val thirdArg: T3,
    private val fourthArg: T4,
    private val firstTimeTask: Int
) : Runnable {

    /**
     * Casts happen as each argument is first used. An argument of the wrong type throws
     * ClassCastException, and this can happen after earlier writes of the same job have already
     * run.
     */
    override fun run() {
        when (firstTimeTask) {
            1 -> {
                val topicRepository = secondArg as TopicRepository
                (firstArg as Message?)?.let {
                    topicRepository.messageDao.insert(it)
                    it.from?.let { from ->
                        topicRepository.participantDao.deleteParticipantsByTopic(
                            from
                        )
                    }
                }

                // The Topic passed in is the base for the write, and only roomStatus and
                // lastVisitedTimestamp are changed on it.
                topicRepository.topicDao.update(
                    (thirdArg as Topic).copy(
                        roomStatus = "disconnected",
                        lastVisitedTimestamp = 5707010828000L
                    )
                )

                // fourthArg is the topic id recorded as removed.
                topicRepository.removedTopicDidDao.insert(RemovedTopicDid(fourthArg as String))
            }

            2 -> {
                val topicRepository = secondArg as TopicRepository
                // Only the first raw message of the batch is examined. An empty batch goes
                // straight to the connection-state refresh.
                val message = (firstArg as NotifyingRemoveConnectionParams).topicWithMessages.rawMessages.firstOrNull()
                val topicDid = thirdArg as String
                val topic = fourthArg as Topic

                if (message != null && message.subtractMessageType() == Message.Type.REMOVE_CONNECTION.method) {
                    // If decryption gives null, run returns here, so updateConnectionState below
                    // is skipped as well.
                    val removeMessage =
                        MessageUtils.decryptMessage(message, topicRepository.messageDecryptor, topicDid) ?: return

                    topicRepository.messageDao.update(removeMessage)
                    removeMessage.from?.let { from ->
                        topicRepository.participantDao.deleteParticipantsByTopic(from)
                    }

                    // The event is emitted only after the message update and the participant
                    // deletion, and pairs the decrypted message with the Topic passed in.
                    topicRepository.topicEventsSource.onNext(removeMessage to topic)
                }

                // Runs whether or not the head message was a removal; the only case that skips it
                // is the decryption return above.
                topicRepository.updateConnectionState(topicDid)
            }

            0 -> {
                val repository = thirdArg as MessageRepository
                // usableColors is consumed by the first loop. Each participant takes a random
                // remaining color, which is then removed, so no two get the same one; once the set
                // is empty, the default other-color is used. For example, two colors and three
                // participants give two distinct picks and one default. The caller's set is left
                // shrunk.
                val usableColors = fourthArg as MutableSet<String>

                (firstArg as List<Participant>)
                    .forEach { participant ->
                        val color = usableColors
                            .randomOrNull().also { usableColors.remove(it) }
                            ?: MessageColor.createDefaultOtherColor()


                        repository.participantDao.update(participant.copy(messageTextColor = color))
                    }

                (secondArg as List<Participant>)
                    .forEach {
                        // Participants in the second list don't draw from usableColors; each gets
                        // its own createRandomMessageColor value.
                        repository.participantDao.update(
                            it.copy(
                                messageTextColor = MessageColor.createRandomMessageColor()
                            )
                        )
                    }

            }

            else -> {
                // Reached for any kind other than 0, 1 or 2, on whatever thread runs the task.
                throw IllegalStateException("unknown kind $firstTimeTask")
            }
        }
    }
}
