/*
 * Writes one batch of synced data to the DAOs synchronously on the calling thread, in a fixed
 * order. Messages, next keys, CEKs and participants are inserted first, and the listed
 * participants are deleted. Fetched invitations are then filtered, stored and pruned by topic. New
 * participants get free message colors, and each topic in the metadata list receives a status
 * string computed from its participants. The status is computed last, so it sees the participant
 * rows written earlier in the same run. Invitation deletions call `blockingAwait`, so `run` blocks
 * until each one completes.
 */
package app.message2

import android.util.Log
import com.lannevel.android.data.entity.Cek
import com.lannevel.android.data.entity.Invitation
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.MessageColor
import com.lannevel.android.data.entity.NextKey
import com.lannevel.android.data.entity.Participant

/**
 * Stores the data fetched in insertAllTopicsWithMessages and refreshes the status of the affected topics.
 */
class MessageSyncRunnable(
    private val repository: MessageRepository,
    private val messages: List<Message>,
    private val nextKeys: List<NextKey>,
    private val newCeks: List<Cek>,
    private val newParticipants: List<Participant>,
    private val leavedParticipantSubDids: List<String>,
    private val newFetchedInvitations: List<Invitation>,
    private val topicDidByNewFetchedParticipants: List<Pair<String, List<Participant>>>,
    private val messageWithMetadata: List<MessageRepository.TopicMetadata>
) : Runnable {
    override fun run() {
        repository.messageDao.insert(messages)
        repository.nextKeyDao.insert(nextKeys)
        repository.cekDao.insert(newCeks)
        repository.participantDao.insert(newParticipants)
        // Each string in `leavedParticipantSubDids` triggers one `deleteParticipantsByTopic` call
        // with that value.
        leavedParticipantSubDids.forEach { repository.participantDao.deleteParticipantsByTopic(it) }
        // The chain drops blank or null invitation DIDs, keeps only the first invitation for each
        // DID, skips those already stored, and groups the rest by topic. The grouped map then
        // continues to the per-topic loop whether or not the insert succeeds.
        newFetchedInvitations
            .filter { !it.invitationDid.isNullOrBlank() }
            .distinctBy { it.invitationDid }
            .filter { it.invitationDid != null && !repository.invitationDao.containsInvitation(it.invitationDid) }
            .groupBy { it.topicDid }
            .also { invitationListByTopicDid ->
                runCatching {
                    // Flattening the groups lets all new invitations go into one insert call.
                    val invitationInList = invitationListByTopicDid.values.flatten()
                    repository.invitationDao.insert(invitationInList)
                }.exceptionOrNull()?.let {
                    // An insert failure is only logged and never rethrown, so the rest of `run`
                    // still executes.
                    Log.d(
                        "MessageRepo",
                        "Inserting invitations failed in insertAllTopicsWithMessages, e: ${it.message}"
                    )
                }
            }
            .forEach { (topicDid, invitations) ->
                val expirationTime =
                    invitations.map { it.invitationCodeExpirationDate ?: 0L }.minOrNull() ?: 0L
                // one hour in milliseconds
                val expirationIntervalMs = 3_600_000L
                // A missing expiration counts as 0, so one undated invitation forces the minimum
                // to 0. For example, a minimum of 5_000_000 gives 1_400_000, while 2_000_000 is
                // below one hour and gives 0 rather than a negative value.
                val expirationDate =
                    if (expirationTime < expirationIntervalMs) 0L
                    else expirationTime - expirationIntervalMs
                // Stored invitations for the topic since `expirationDate` are combined with this
                // batch, and `toSet` removes equal duplicates within the batch.
                val invitations2 = repository.invitationDao.findByTopicSince(
                    topicDid,
                    expirationDate
                ) + invitations.toSet()

                // Invitations with a null `invitationId` are skipped, and each deletion blocks
                // until it completes.
                invitations2.forEach { invitation ->
                    invitation.invitationId?.let {
                        repository.invitationDao.deleteById(
                            it
                        ).blockingAwait()
                    }
                }
            }
        topicDidByNewFetchedParticipants.forEach { (topicDid, participants) ->
            val currentParticipantColors =
                repository.participantDao.getParticipantIds(topicDid).toSet()
            // The set of free colors is mutable, so each assigned color is removed from it. New
            // participants in a topic therefore get distinct colors until the set runs out, and
            // after that they get the default other color.
            val freeParticipantColors = MessageColor.getMessageColors(currentParticipantColors).toMutableSet()
            // Participants whose `subDid` is already stored are not inserted again.
            val participantsForInsert = participants.filter { !repository.participantDao.hasParticipant(it.subDid) }
            repository.participantDao.insert(
                participantsForInsert.map { participant ->
                    if (repository.topicDao.hasTopic(participant.topicDid))
                        // A participant whose topic is not stored maps to null and is dropped by
                        // `filterNotNull`, so it is never inserted.
                        participant.copy(messageTextColor = freeParticipantColors.randomOrNull().also {
                            freeParticipantColors.remove(it)
                        } ?: MessageColor.createDefaultOtherColor())
                    else
                        null
                }.filterNotNull()
            )
        }
        // Topics that `findTopic` cannot find are skipped without writing a status.
        messageWithMetadata.forEach { topicMessage ->
            val topicDi = topicMessage.topicDid
            val topic = repository.topicDao.findTopic(topicDi) ?: return@forEach
            val participants = repository.participantDao.getParticipantsByTopic(topicDi)

            val topicStatus = when (topic.topicType) {
                // one-to-one topic
                "O" -> {
                    when {
                        participants.size == 1 && participants.singleOrNull()?.isMe == true -> "pending"
                        // Any other topic with fewer than 2 participants falls here, meaning 0
                        // participants, or 1 participant who is not me, and is treated as
                        // "connected".
                        participants.size < 2 -> "connected"
                        // With 2 or more participants, a single deleted participant makes the
                        // topic "disconnected".
                        participants.isNotEmpty() && participants.any { it.isDeleted } -> "disconnected"
                        else -> "connected"
                    }
                }
                // group topic
                "G" -> {
                    // A group is "disconnected" only when my own row is marked deleted. A group
                    // with no row for me is "connected".
                    if (participants.find { it.isMe }?.isDeleted == true) "disconnected"
                    else "connected"
                }
                else -> {
                    "disconnected"
                }
            }
            // The computed status string is stored through `updateLastMessageText`.
            repository.topicDao.updateLastMessageText(topicDi, topicStatus)
        }
    }
}
