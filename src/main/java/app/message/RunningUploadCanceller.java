package app.message;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.List;

import kotlin.Pair;

/**
 * Stops the running upload of one message: the (message id, subscription) pairs of the topic's
 * running uploads are searched for the message, and its subscription is disposed.
 */
public final class RunningUploadCanceller implements Action {
    public final List<Pair<String, Disposable>> running;
    public final String messageId;

    public RunningUploadCanceller(List<Pair<String, Disposable>> running, String messageId) {
        this.running = running;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        if (running == null) {
            return;
        }
        for (Pair<String, Disposable> task : running) {
            if (messageId.equals(task.getFirst()) && !task.getSecond().isDisposed()) {
                task.getSecond().dispose();
            }
        }
    }
}
