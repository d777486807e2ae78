package app.message2

import app.prefs.PreferenceStore
import com.lannevel.android.data.entity.Topic
import data.dao.MessageDao
import data.dao.TopicDao

/*
 * The names TaskRunnable uses for DAO and preference calls, mapped onto the DAOs and the
 * preference store as stored.
 */

/**
 * The stored topic with this DID, or null.
 */
fun TopicDao.getByTopicDid(topicDid: String): Topic? = getTopic(topicDid)

/**
 * Sets the upload status of one message, e.g. "UPLOADING_FAIL".
 */
fun MessageDao.uploadingFail(messageId: String, status: String) =
    updateMessageContent(messageId, status)

/**
 * Keeps the push token the server registered for this device.
 */
fun PreferenceStore.setRegisterUserDeviceResponse(pushToken: String) = setPushToken(pushToken)
