/*
 * Bundles unrelated callbacks into one class that carries three untyped values. Each interface
 * method casts first, second and third to its own types, so an instance only works through the
 * callback its values were built for. The paths finish a Crashlytics report send after a bounded
 * wait, save a new Firebase Messaging token and announce a change, notify ExoPlayer listeners of a
 * processed seek, log an in-app message render error, activate fetched Remote Config values, and
 * copy a content URI into a folder for an RxJava Single.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.send.ReportQueue;
import com.google.firebase.inappmessaging.CampaignAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.RenderErrorReason;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.protobuf.GeneratedMessageLite;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.io.CloseableKt;
import sync.LatchRunnable;

public final class TokenCallback implements SingleOnSubscribe, ListenerSet.Event, TransportScheduleCallback,
        OnSuccessListener, SuccessContinuation, Continuation {

    public final Object first;

    public final Object second;

    public final Object third;

    public TokenCallback(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Puts the cached token in second and the authorized entity in third, which are the slots
     * then(Object) reads. This is not parameter order.
     */
    public TokenCallback(FirebaseMessaging firebaseMessaging, String authorizedEntity, Store.Token cachedToken) {
        this.first = firebaseMessaging;
        this.third = authorizedEntity;
        this.second = cachedToken;
    }

    @Override
    public final void onSchedule(Exception obj) {
        ReportQueue reportQueue = (ReportQueue) this.first;
        TaskCompletionSource errorCallback = (TaskCompletionSource) this.second;
        CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) this.third;
        // A null exception means scheduling succeeded: a thread is started with the report queue
        // and a latch, and the report task is completed only after the wait below. A non-null
        // exception fails the task instead.
        if (obj == null) {

            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new LatchRunnable(reportQueue, countDownLatch, 13)).start();

            // wait up to two seconds without giving up on interrupts, restoring the flag afterwards
            boolean interrupted = false;
            try {
                // The deadline is fixed once. After an interrupt the remaining time is recomputed:
                // an interrupt at 0.5 s leaves about 1.5 s. A non-positive remainder makes await
                // return at once.
                long toNanos = TimeUnit.SECONDS.toNanos(2);
                long nanoTime = System.nanoTime() + toNanos;
                while (true) {
                    try {
                        // The await result is not checked, so the loop also ends on timeout. The
                        // report is then set as the result whether or not the latch reached zero.
                        countDownLatch.await(toNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        toNanos = nanoTime - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }

            errorCallback.trySetResult(report);
            return;
        }
        errorCallback.trySetException(obj);
    }

    @Override
    public final Task then(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
        String authorizedEntity = (String) this.third;
        Store.Token cachedToken = (Store.Token) this.second;
        String token = (String) obj;
        Store store = FirebaseMessaging.getStore(firebaseMessaging.context);
        String subtype = firebaseMessaging.getSubtype();
        String appVersion = firebaseMessaging.metadata.getAppVersionCode();
        // Encoding and writing happen while holding the Store's lock, so this write is serialised
        // with other code that locks the same Store. commit writes synchronously, and a null
        // encoding leaves the saved entry as it was.
        synchronized (store) {
            String encoded = Store.Token.encode(token, appVersion, System.currentTimeMillis());
            if (encoded != null) {
                SharedPreferences.Editor edit = store.store.edit();
                edit.putString(store.createTokenKey(subtype, authorizedEntity), encoded);
                edit.commit();
            }
        }
        // A change is announced only when there was no cached token or its value differs, and only
        // for the app named [DEFAULT]. Other apps just have the token saved.
        if (cachedToken == null || !token.equals(cachedToken.token)) {
            FirebaseApp firebaseApp = firebaseMessaging.firebaseApp;
            firebaseApp.checkNotDeleted();
            if ("[DEFAULT]".equals(firebaseApp.name)) {
                // Level 3 is Log.DEBUG. The app is checked again for deletion before its name is
                // read for the message.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    StringBuilder builder = new StringBuilder("Invoking onNewToken for app: ");
                    FirebaseApp firebaseApp2 = firebaseMessaging.firebaseApp;
                    firebaseApp2.checkNotDeleted();
                    builder.append(firebaseApp2.name);
                    Log.d("FirebaseMessaging", builder.toString());
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new FcmBroadcastProcessor(firebaseMessaging.context).process(intent);
            }
        }
        return Tasks.forResult(token);
    }

    /**
     * As a ListenerSet event, this calls onSeekProcessed on every listener it is sent to.
     */
    @Override
    public final void invoke(Object obj) {
        ((Player.EventListener) obj).onSeekProcessed();
    }

    @Override
    public final void onSuccess(Object obj) {
        MetricsLoggerClient metricsLoggerClient = (MetricsLoggerClient) this.first;
        InAppMessage messageContent = (InAppMessage) this.second;
        FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason errorReason =
                (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) this.third;
        String str = (String) obj;
        MetricsLoggerClient.EngagementMetricsLoggerInterface logger = metricsLoggerClient.engagementMetricsLogger;
        // The display error reason is translated into the analytics RenderErrorReason through the
        // static renderErrorTransform map.
        RenderErrorReason renderErrorReason = (RenderErrorReason) MetricsLoggerClient.renderErrorTransform.get(errorReason);
        GeneratedMessageLite.Builder builder = metricsLoggerClient.createCampaignAnalyticsBuilder(messageContent, str);
        // Protobuf-lite builders must copy their instance before it is mutated directly, so
        // copyOnWrite comes before setRenderErrorReason. The built message is serialised to bytes
        // for the engagement logger.
        builder.copyOnWrite();
        ((CampaignAnalytics) builder.instance).setRenderErrorReason(renderErrorReason);
        logger.logEvent(((CampaignAnalytics) builder.build()).toByteArray());
    }

    @Override
    public final Object then(Task task) {
        FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.first;
        Task lastInstallationInfoTask = (Task) this.second;
        Task getInstallationToken = (Task) this.third;
        // The second task carries the fetched configs and the third the active ones. Without a
        // successful fetch that has a result, nothing is activated and false is returned.
        if (lastInstallationInfoTask.isSuccessful() && lastInstallationInfoTask.getResult() != null) {
            ConfigContainer fetchedContainer = (ConfigContainer) lastInstallationInfoTask.getResult();
            // If the active-configs task failed or holds null, activation proceeds as if nothing
            // were active.
            if (getInstallationToken.isSuccessful()) {
                ConfigContainer activatedContainer = (ConfigContainer) getInstallationToken.getResult();
                // nothing to activate when the fetched configs are not newer than the active ones
                if (activatedContainer != null && fetchedContainer.fetchTime.equals(activatedContainer.fetchTime)) {
                    return Tasks.forResult(Boolean.FALSE);
                }
            }
            // The fetched container is put into the activated cache, and updateActivatedConfigs
            // then runs on the config executor with that put's task.
            return firebaseRemoteConfig.activatedConfigsCache.put(fetchedContainer)
                    .continueWith(firebaseRemoteConfig.executor, firebaseRemoteConfig::updateActivatedConfigs);

        }
        return Tasks.forResult(Boolean.FALSE);
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Context context = (Context) this.first;
        Uri uri = (Uri) this.second;
        String filePath = (String) this.third;

        // Only the first cursor row is read, and its display name and size decide the target file.
        // A null or empty cursor yields no file.
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        File file;
        if (query != null) {
            try {
                int columnIndex = query.getColumnIndex("_display_name");
                int columnIndex2 = query.getColumnIndex("_size");
                if (query.moveToFirst()) {
                    // Wrapping the display name in a File and taking getName drops directory parts
                    // before the name is joined to the folder: a/b/c.txt becomes c.txt.
                    String name = new File(query.getString(columnIndex)).getName();
                    long size = query.getLong(columnIndex2);
                    file = new File(filePath, name);
                    // A name that still resolves outside the folder emits an IOException and
                    // nothing is copied.
                    if (!isInsideFolder(filePath, file)) {
                        emitter.onError(new IOException("Invalid file name: " + name));
                        file = null;
                    // copy only when there is no file of the same size yet
                    } else if (!file.exists() || file.length() != size) {
                        // A null descriptor passes null to FileInputStream, which throws a
                        // NullPointerException. The catch turns that into onError, like any read
                        // or write failure.
                        try (ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
                            FileDescriptor fileDescriptor = openFileDescriptor != null ? openFileDescriptor.getFileDescriptor() : null;
                            try (FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                // Copies in 1024-byte chunks until read returns -1. The
                                // try-with-resources blocks close the streams and the descriptor
                                // even on failure.
                                byte[] bArr = new byte[1024];
                                while (true) {
                                    int read = fileInputStream.read(bArr);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(bArr, 0, read);
                                }
                            }
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                } else {
                    file = null;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
        } else {
            file = null;
        }

        CloseableKt.closeFinally(query, null);
        String path = null;
        if (file != null) {
            path = file.getAbsolutePath();
        }
        // Emits the target file's absolute path, or an empty string when no file was chosen.
        emitter.onSuccess(path == null ? "" : path);
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, and requires the
     * base plus a separator as prefix, so /data/files2/x is not inside /data/files. A null folder
     * counts as the empty path, and an IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder == null ? "" : folder).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
