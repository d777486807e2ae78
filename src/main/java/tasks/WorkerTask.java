package tasks;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.firebase.messaging.NotificationWorker;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Work started when a Single built on it is subscribed; kind selects the work and the type of
 * target.
 */
public final class WorkerTask implements SingleOnSubscribe<Object> {
    public final Object target;
    public final int kind;

    public WorkerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter<Object> emitter) {
        switch (kind) {
            case 2: {
                // Posts the notification for the push message in the worker's input and emits it.
                // The id is the message id's hash, so a repeated push replaces its notification.
                NotificationWorker worker = (NotificationWorker) target;
                Message message = worker.handlePushMessage();
                if (message == null) {
                    emitter.onError(new IllegalStateException("message is null"));
                    return;
                }
                NotificationCompat.Builder builder = worker.buildNotification(message);
                if (builder == null) {
                    emitter.onError(new IllegalStateException("cannot generate notification by message: " + message));
                    return;
                }
                Notification notification = builder.build();
                NotificationManagerCompat.from(worker.appContext).notify(message.getMessageId().hashCode(), notification);
                emitter.onSuccess(notification);
                return;
            }
            default:
                throw new AssertionError(kind);
        }
    }
}
