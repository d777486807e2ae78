/*
 * Turns a fetched batch of topics with raw messages into decrypted messages, then stores them with
 * next keys, CEKs, participants and invitations in one database transaction. processTopics first
 * reads stored state for each topic. It then decrypts each raw message by its type while
 * collecting keys and joining or leaving participants, and hands everything to MessageSyncRunnable
 * inside runInTransaction. syncMessages wraps this in a Single that yields a timestamp, and falls
 * back to the stored sync timestamp when the response holds no topics. Other members query, clear
 * or add file messages, update message status, and expose the same DAOs, preferences and publisher
 * under extra names.
 */
package app.message2

import app.chat.rx.MessagePublisher
import app.prefs.PreferenceStore
import com.lannevel.android.data.BlockChatDatabase
import com.lannevel.android.data.dto.message.InvitationDto
import com.lannevel.android.data.dto.message.MessageResponseDto
import com.lannevel.android.data.dto.message.ParticipantDto
import com.lannevel.android.data.dto.message.TopicsWithMessage
import com.lannevel.android.data.entity.Cek
import com.lannevel.android.data.entity.Invitation
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.MessageColor
import com.lannevel.android.data.entity.NextKey
import com.lannevel.android.data.entity.Participant
import com.lannevel.android.data.jwt.MessageUtils
import com.lannevel.android.data.jwt.decrypt.MessageDecryptor
import data.dao.CekQueries
import data.dao.InvitationDao
import data.dao.MessageDao
import data.dao.NextKeyDao
import data.dao.ParticipantDao
import data.dao.TopicDao
import data.dao.UserDao
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

class MessageRepository(
    @JvmField val database: BlockChatDatabase,
    @JvmField val userDao: UserDao,
    @JvmField val messageDao: MessageDao,
    @JvmField val topicDao: TopicDao,
    @JvmField val nextKeyDao: NextKeyDao,
    @JvmField val invitationDao: InvitationDao,
    @JvmField val participantDao: ParticipantDao,
    @JvmField val cekDao: CekQueries,
    @JvmField val messageRemoteDataSource: MessagePublisher,
    @JvmField val sharedPreferences: PreferenceStore,
    val messageDecryptor: MessageDecryptor
) {
    /**
     * The per-topic result of the decryption pass. processTopics flattens most of its lists across
     * topics, and the full list is also passed to MessageSyncRunnable.
     */
    data class TopicMetadata(
        val topicDid: String,
        val messages: List<Message>,
        val nextKeys: List<NextKey>,
        val newCeks: List<Cek>,
        val newParticipants: List<Participant>,
        val newFetchedInvitations: List<InvitationDto>,
        val newFetchedParticipants: List<ParticipantDto>,
        val leavedParticipantSubDids: List<String>,
    )


    /**
     * Reading it before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var lastResponse: MessageResponseDto<*, *>

    val subject = PublishProcessor.create<Message>()

    /**
     * Subscribers get only messages pushed to subject after they subscribe. A message equal to the
     * one just before it is dropped, while one that comes back after a different message is
     * delivered again.
     */
    val messageStream = subject.distinctUntilChanged()

    /**
     * Returns the decrypted messages of all topics, concatenated in topic order; raw messages that
     * decrypt to null are left out. An empty batch returns before any DAO read or transaction.
     */
    fun processTopics(response: TopicsWithMessage): List<Message> {
        if (response.topicWithMessages.isEmpty()) {
            return emptyList()
        }


        // Stored next key and participant are read for every topic before any message is decrypted.
        val topicMetadatas = response.topicWithMessages.map {
            Triple(it, nextKeyDao.findLatestNextKey(it.topicDID), participantDao.getParticipant(it.topicDID))
        }.map { (topicWithMessages, latestNextKey, latestParticipant) ->
            val topicDid = topicWithMessages.topicDID

            // Read before this batch is decrypted; only MESSAGE and FILE_MESSAGE decrypts receive
            // it.
            val initialStateOfSubDid = latestParticipant?.subDid
            // Starts with the stored latest key and grows as ACCEPT_INVITATION and UPDATE_NEXT_KEY
            // messages yield keys, so raw-message order matters. Each accept-invitation decrypt
            // uses the key with the greatest nextKeyCreatedTime. For example, a stored key at time
            // 100 followed by an update adding a key at time 200 means a later invitation uses the
            // 200 key.
            val allNextKeys = mutableListOf<NextKey>().apply {
                latestNextKey?.let { add(it) }
            }

            // The pool of colors still free for this topic, computed from the stored participant
            // ids. It is mutable so that colors taken by new participants can be removed.
            val colors = MessageColor.getMessageColors(participantDao.getParticipantIds(topicDid).toSet()).toMutableList()
            val newCeks = mutableListOf<Cek>()
            val newParticipants = mutableListOf<Participant>()
            val leavedParticipantSubDids = mutableListOf<String>()


            val messages = topicWithMessages.rawMessages.mapNotNull { m ->
                // The method name is taken from the message type by splitting at "/".
                when (m.type?.substringAfterLast("/")) {
                    Message.Type.ACCEPT_INVITATION.method -> {

                        // The color is picked before decryption. If the pool is empty, the default
                        // other-color is used.
                        val defaultColor = (colors.randomOrNull() ?: MessageColor.createDefaultOtherColor())

                        MessageUtils.decryptAcceptInvitationMessage(
                            rawMessage = m,
                            messageDecryptor = messageDecryptor,
                            topicDid = topicDid,
                            latestNextKey = allNextKeys.maxByOrNull { it.nextKeyCreatedTime },
                            defaultColor = defaultColor,
                            generateInvitationFunction = InvitationFunction(this)
                        )?.also { result ->
                            result.participant?.let { participant ->
                                if (!participantDao.hasParticipant(participant.subDid)) {
                                    // Only a participant not already in the DAO takes the color
                                    // out of the pool and is queued for insertion; for a known
                                    // participant, the picked color stays available.
                                    colors.remove(defaultColor)

                                    newParticipants += participant
                                }
                            }

                            result.cek?.let { newCeks += it }
                            // A key added here becomes available to later accept-invitation
                            // messages in the same batch.
                            result.nextKey?.let { allNextKeys += it }
                        }?.message
                    }

                    // A decrypted removal keeps its message in the result and records the sender
                    // as leaving; a null decrypt records nothing.
                    Message.Type.REMOVE_CONNECTION.method -> MessageUtils.decryptMessage(m, messageDecryptor, topicDid).also {
                        it?.from?.let { subDid -> leavedParticipantSubDids.add(subDid) }
                    }

                    Message.Type.MESSAGE.method, Message.Type.FILE_MESSAGE.method -> {
                        MessageUtils.decryptMessage(m, messageDecryptor, topicDid, initialStateOfSubDid)
                    }

                    Message.Type.UPDATE_NEXT_KEY.method -> {
                        // The first value of the pair is the message and the second is the new
                        // key; a null result drops both.
                        MessageUtils.decryptUpdateNextKey(m, messageDecryptor, topicDid).also {
                            it?.second?.let { nextKey -> allNextKeys.add(nextKey) }
                        }?.first
                    }

                    else -> {
                        // Also reached when the type is null, since the when subject is then null.
                        // These messages are handled without the decryptor.
                        MessageUtils.decryptNonEncryptedJWS(m, topicDid)
                    }
                }

            }

            // Null invitation or participant lists from the server become empty lists.
            TopicMetadata(
                topicDid,
                messages,
                allNextKeys,
                newCeks,
                newParticipants,
                topicWithMessages.invitations ?: emptyList(),
                topicWithMessages.participants ?: emptyList(),
                leavedParticipantSubDids
            )
        }

        val messages = topicMetadatas.flatMap { it.messages }
        val nextKeys = topicMetadatas.flatMap { it.nextKeys }
        val newCeks = topicMetadatas.flatMap { it.newCeks }
        val newParticipants = topicMetadatas.flatMap { it.newParticipants }
        val leavedParticipantSubDids = topicMetadatas.flatMap { it.leavedParticipantSubDids }
        val newInvitations = topicMetadatas.map { topicMetadata ->
            topicMetadata.newFetchedInvitations.map {
                // An expiration string that doesn't parse as a Long is stored as 0L, so "abc"
                // gives 0 and "1700" gives 1700.
                Invitation(
                    topicDid = topicMetadata.topicDid,
                    invitationDid = it.invitationDID,
                    expirationDate = it.invitationExpTsInMillis.toLongOrNull() ?: 0L,
                    isRead = false
                )
            }
        }.flatten()


        /**
         * Unlike the lists above, this stays grouped as one topicDid-to-participants pair per
         * topic, and every fetched participant gets the same fixed localAlias.
         */
        val newParticipantsForTopic = topicMetadatas.map { metadata ->
            metadata.topicDid to metadata.newFetchedParticipants.map {
                Participant(
                    subDid = it.subDID,
                    topicDid = metadata.topicDid,
                    localAlias = "e255e16453f5"
                )
            }
        }



        /**
         * All writes for the batch go through this one runInTransaction call, and the messages are
         * returned only after it returns.
         */
        database.runInTransaction(
            MessageSyncRunnable(this, messages, nextKeys, newCeks, newParticipants, leavedParticipantSubDids,
                newInvitations, newParticipantsForTopic, topicMetadatas)
        )

        return messages
    }

    /**
     * Passes false as the last flag, the same flag clearMessages queries with both false and true,
     * so this stream covers only the false case.
     */
    fun observeFileMessages(topicDid: String): Flowable<List<Message>> = messageDao.findMessages(
        topicDid,
        Message.FileType.UPLOAD_MEDIA_FILE.name,
        Message.FileType.DOWNLOAD_MEDIA_FILE.name,
        Message.FileType.ETC_FILE.name,
        isAttachment = false
    )

    /**
     * Processing is deferred until subscription. It yields the timestamp of the last message in
     * the returned list, not the largest one, or 0L when none decrypted; messages with timestamps
     * 10 then 20 give 20. If result is not a TopicsWithMessage, the first value of
     * lastSyncTimestamp() is emitted instead.
     */
    fun syncMessages(response: MessageResponseDto<*, *>): Single<Long> {
        val topics = response.result as? TopicsWithMessage
        return topics?.let {
            Single
                .fromCallable { processTopics(it) }
                .map { messages -> messages.lastOrNull()?.timestamp ?: 0L }
        } ?: Completable
            .fromAction { }
            .andThen(sharedPreferences.lastSyncTimestamp().firstOrError())
    }

    /**
     * Writes statusValue with updateMessageContent; updateUpDownLoadStatus and updateStatus both
     * route here.
     */
    fun updateMessageStatus(messageId: String, statusValue: String) {
        messageDao.updateMessageContent(messageId, statusValue)
    }

    /**
     * upDownloadStatus becomes the pending message's upDownLoadStatus and defaults to
     * "UPLOADING_WAITING".
     */
    data class UploadFileMetadata(
        val messageBody: String,
        val fileMessageType: String,
        val internalFilePath: String?,
        val upDownloadStatus: String = "UPLOADING_WAITING"
    )

    /**
     * Deletes the topic's messages and returns its file messages, so that their files can be
     * removed too: read whether marked deleted or not, as the chat's "delete the topic" marks them
     * beside this.
     */
    fun clearMessages(topicDid: String): Single<List<Message>> =
        Maybe.concat(listOf(false, true).map {
            /**
             * The two queries run in turn, false first, and an empty Maybe adds nothing.
             * deleteByTopic starts only after both lists are read, and the list is emitted only
             * after it completes.
             */
            messageDao.findMessages(topicDid, Message.FileType.UPLOAD_MEDIA_FILE.name,
                Message.FileType.DOWNLOAD_MEDIA_FILE.name, Message.FileType.ETC_FILE.name, it)
        }).flatMapIterable { it }.toList()
            .flatMap { messages -> messageDao.deleteByTopic(topicDid).toSingleDefault(messages) }

    /**
     * Stores one pending file message per metadata, sent by me and waiting for its upload, and
     * returns their ids in the same order.
     */
    fun publishMessageSingle(topicDid: String, files: List<UploadFileMetadata>): Single<List<String>> =
        Single.fromCallable {
            // A topic without a "me" participant gives null here, and the messages are then stored
            // with a null sender.
            val me = participantDao.findMeByTopic(topicDid)?.subDid
            files.map {
                val message = Message(
                    messageId = java.util.UUID.randomUUID().toString(), topicDID = topicDid, from = me, to = null,
                    messageType = Message.Type.FILE_MESSAGE.method, createdTime = System.currentTimeMillis(),
                    messageBody = it.messageBody, isPending = true, upDownLoadStatus = it.upDownloadStatus,
                    fileMessageType = it.fileMessageType, internalFilePath = it.internalFilePath
                )
                // Each insert is its own DAO call, and no transaction wraps this loop. Every
                // message gets a fresh random UUID and the current time.
                messageDao.insert(message)
                message.messageId
            }
        }

    /**
     * Hands out request ids: next(methodName) is the preference store's createRequestId.
     */
    val idGenerator: PreferenceStore
        get() = sharedPreferences

    fun getMessageDao(): MessageDao = messageDao

    fun getParticipantDao(): ParticipantDao = participantDao

    fun getSharedPreferences(): PreferenceStore = sharedPreferences

    /**
     * Same as [processTopics]: stores the decrypted batch and returns its messages.
     */
    fun saveTopicsWithMessage(response: TopicsWithMessage): List<Message> = processTopics(response)

    /**
     * Stores the transfer status of the message (the name the chat's file transfers use).
     */
    fun updateUpDownLoadStatus(messageId: String, status: String) = updateMessageStatus(messageId, status)

    /**
     * Stores the transfer status of the message (the name the chat's file transfers use).
     */
    fun updateStatus(messageId: String, status: String) = updateMessageStatus(messageId, status)

    /**
     * The DAO the chat stores its text alignment with.
     */
    @JvmField
    val alignmentDao: TopicDao = topicDao

    /**
     * Numbers the publish requests (the name the chat's send step uses for idGenerator).
     */
    @JvmField
    val sequenceStore: PreferenceStore = idGenerator

    /**
     * Publishes messages to the server (the name the chat's send step uses).
     */
    @JvmField
    val messageApi: MessagePublisher = messageRemoteDataSource
}
