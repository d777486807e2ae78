package j2;

import app.links.DynamicLinkErrorHandler;
import app.links.DynamicLinkResultHandler;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Work started when a Single built on it is subscribed; kind selects the work and the type of
 * target.
 */
public final class w_2 implements SingleOnSubscribe<Object> {
    public final Object target;
    public final int kind;

    public w_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void subscribe(SingleEmitter<Object> emitter) {
        switch (kind) {
            case 1: {
                // Reads the dynamic link the app was opened with: the result handler emits the
                // parsed link, the error handler fails the Single.
                Task<PendingDynamicLinkData> dynamicLinkTask = (Task<PendingDynamicLinkData>) target;
                dynamicLinkTask.addOnSuccessListener(new DynamicLinkResultHandler(emitter, 0))
                        .addOnFailureListener(new DynamicLinkErrorHandler(emitter, 0));
                return;
            }
            default:
                throw new AssertionError(kind);
        }
    }
}
