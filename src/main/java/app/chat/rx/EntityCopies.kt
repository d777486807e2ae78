package app.chat.rx

import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.User

/*
 * Copies of the stored entities under the field names this package's callbacks use.
 */

/**
 * Copy under the upload callback's names: isUploading sets isPending, which shows the resend
 * button, and messageState sets upDownLoadStatus. A field left null keeps its value.
 */
fun Message.copy(isUploading: Boolean? = null, messageState: String? = null): Message = copy(
    isPending = isUploading ?: isPending,
    upDownLoadStatus = messageState ?: upDownLoadStatus
)

/**
 * Copy under the fetch_user_info names: name is the plan type, sendConnectionCount and
 * receivedFreeConnectionCount the sent and received connection counts, and the five periods keep
 * their order. isDefaultPlan sets isCreated: the server only answers for a user it has created.
 * The row id is kept (a data-class copy leaves it null), so the update finds the stored row.
 */
fun User.copy(
    sendConnectionCount: Int?,
    name: String?,
    receivedFreeConnectionCount: Int?,
    isDefaultPlan: Boolean,
    subscription: User.Period?,
    grace: User.Period?,
    inAppFreeTrail: User.Period?,
    freeTrail: User.Period?,
    consumable: User.Period?,
): User = copy(
    planType = name,
    sentConnectionCount = sendConnectionCount,
    receivedConnectionCount = receivedFreeConnectionCount,
    isCreated = isDefaultPlan,
    subscriptionPeriod = subscription,
    gracePeriod = grace,
    inAppFreeTrialPeriod = inAppFreeTrail,
    freeTrialPeriod = freeTrail,
    consumablePeriod = consumable
).also { it.userId = userId }
