package app.chat.rx

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.lannevel.android.data.dto.user.UserDidData
import com.lannevel.android.data.dto.user.UserDidDto
import com.lannevel.android.data.entity.MessageTextSize
import com.lannevel.android.data.entity.Topic
import com.lannevel.android.ui.message.MessageViewModel
import app.message2.MessageRepository
import transaction.MessageContentsUpdate
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.Callable

/**
 * This uses the same key dispatch as CallbackHandler. call() returns Unit for keys 0 to 2, the
 * result of onNext for 3, an Int status for 4, and null otherwise.
 */
class TaskRunner(private val context: Any,
                 private val data: Any,
                 private val key: Int) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        when (key) {
            0 -> {
                val messageBroker = (context as UserJwtHolder).messageBroker
                val userDidData = data as UserDidData
                messageBroker.sendRequest(UserDidDto("create_user", userDidData))
                return Unit
            }
            1 -> {
                val repository = context as MessageRepository
                run {
                    val idsWithContents = data as List<*>

                    // All content updates run in one Room transaction, so an exception partway
                    // rolls back every update.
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
                    // This cycles to the next text size and wraps at the end. For example, with 3
                    // values, ordinal 2 gives (2 + 1) % 3 = 0.
                    val nextIdx = (topic.roomTextSize.ordinal + 1) % size
                    repository.topicDao.update(topic.copy(roomTextSize = messageTextSizes[nextIdx]))
                }

                return Unit
            }

            3 -> {
                val targetSub = context as MessageViewModel
                run {
                    val newUpdatedMessageIdsWithContents = data as Set<*>
                    return targetSub.selectedFilesSubject.onNext(newUpdatedMessageIdsWithContents)
                }
            }
            4 -> {
                val messagingContext = context as Context
                val messageIntent = data as Intent
                de.i_2.c
                val serviceStarter = de.x_2.a()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                serviceStarter.d.offer(messageIntent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(messagingContext.packageName)
                // The resolved class name is cached in serviceStarter.a under its lock, so
                // resolution happens once. A failed resolution is not cached and is retried on the
                // next call.
                var serviceClassName: String? = null
                synchronized(serviceStarter) {
                    val cachedClassName = serviceStarter.a
                    if (cachedClassName != null) {
                        serviceClassName = cachedClassName
                    } else {
                        val resolveInfo = messagingContext.packageManager.resolveService(serviceIntent, 0)
                        val serviceInfo = resolveInfo?.serviceInfo
                        if (serviceInfo != null) {
                            val name = serviceInfo.name
                            // Only a service declared in this app's own package is accepted;
                            // otherwise the intent is restricted by package alone.
                            if (messagingContext.packageName == serviceInfo.packageName && name != null) {
                                // A leading dot marks a name relative to the package. For example,
                                // ".Svc" in package "a.b" becomes "a.b.Svc".
                                serviceClassName = if (name.startsWith(".")) {
                                    messagingContext.packageName + serviceInfo.name
                                } else {
                                    serviceInfo.name
                                }
                                serviceStarter.a = serviceClassName
                            } else {
                                Log.e("FirebaseMessaging",
                                        "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                                + serviceInfo.packageName + "/" + serviceInfo.name)
                            }
                        } else {
                            Log.e("FirebaseMessaging",
                                    "Failed to resolve target intent service, skipping classname enforcement")
                        }
                    }
                }
                val className = serviceClassName
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $className")
                    }
                    serviceIntent.setClassName(messagingContext.packageName, className)
                }
                // Result codes are -1 when started, 404 when no service matched, 401 on
                // SecurityException, and 402 when a background start is refused. Other exceptions
                // propagate to the caller.
                val status = try {
                    val component: ComponentName?
                    if (serviceStarter.c(messagingContext)) {
                        component = de.f0_2.c(messagingContext, serviceIntent)
                    } else {
                        // This is the path taken when serviceStarter.c returns false. The service
                        // is started directly, which the log ties to a missing wake-lock
                        // permission.
                        component = messagingContext.startService(serviceIntent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                    }
                    if (component == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    402
                }
                return status
            }
            else -> {
                val handler = context as he.a_2
                val payload = data as he.b_2
                val file = handler.b
                // Locking on the file object stops concurrent writers from interleaving.
                // MODE_PRIVATE replaces any earlier contents, and finally closes the stream even
                // when the write throws.
                synchronized(file) {
                    val outputStream = file.a.openFileOutput(file.b, Context.MODE_PRIVATE)
                    try {
                        outputStream.write(payload.toString().toByteArray(Charset.forName("UTF-8")))
                    } finally {
                        outputStream.close()
                    }
                }
                return null
            }
        }
    }
}
