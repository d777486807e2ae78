package app.message2

import app.prefs.PreferenceStore
import com.lannevel.android.data.entity.FileInfo
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.Participant
import com.lannevel.android.data.entity.Topic
import data.dao.MessageDao
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/*
 * The names this package's repositories and handlers use for entity fields and DAO calls, mapped
 * onto the entities and DAOs as stored.
 */

/**
 * The message's sent or received time.
 */
val Message.timestamp: Long
    get() = createdTime

/**
 * Copy under the handlers' field names: timestamp and createdAt set createdTime; needToResend,
 * isFailed and isRead (set by the read markers when a publish fails or is not made) set isPending,
 * which shows the resend button; messageUploadStatus sets upDownLoadStatus and fileInfo sets file.
 * A field left null keeps its value.
 */
fun Message.copy(
    timestamp: Long? = null,
    createdAt: Long? = null,
    needToResend: Boolean? = null,
    isFailed: Boolean? = null,
    isRead: Boolean? = null,
    messageUploadStatus: String? = null,
    fileInfo: FileInfo? = null,
): Message = copy(
    createdTime = createdAt ?: timestamp ?: createdTime,
    isPending = needToResend ?: isFailed ?: isRead ?: isPending,
    upDownLoadStatus = messageUploadStatus ?: upDownLoadStatus,
    file = fileInfo ?: file
)

/**
 * Copy under the removal's field names: connectionState sets roomStatus, and deleted sets
 * lastVisitedTimestamp. A field left null keeps its value.
 */
fun Topic.copy(connectionState: String? = null, deleted: Long? = null): Topic = copy(
    roomStatus = connectionState ?: roomStatus,
    lastVisitedTimestamp = deleted ?: lastVisitedTimestamp
)

/**
 * A participant known only by its DIDs, with localAlias as its name.
 */
fun Participant(subDid: String, topicDid: String, localAlias: String): Participant =
    Participant(subDid, topicDid, null, localAlias)

fun MessageDao.insert(items: Array<Message>): List<Long> = insert(*items)

fun MessageDao.update(items: Array<Message>) = update(*items)

/**
 * The topic's messages of the three given file types, read once; isAttachment is the is-delete
 * filter of the query.
 */
fun MessageDao.findMessages(
    topicDid: String,
    firstType: String,
    secondType: String,
    thirdType: String,
    isAttachment: Boolean
): Flowable<List<Message>> =
    findMessages(topicDid, firstType, secondType, thirdType, isAttachment).toFlowable()

/**
 * The time up to which all topics' messages were last fetched.
 */
fun PreferenceStore.lastSyncTimestamp(): Flowable<Long> = observeLastAllFetchedTimestamp()

fun <T : Any> PublishProcessor<T>.emit(item: T) = onNext(item)
