package app.links;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The source of a Single that waits for a Firebase task. Kind 1 reads the pending dynamic link
 * of a task, and the result handlers turn it into a link event.
 */
public final class PendingDynamicLinkSource implements SingleOnSubscribe {
    public final int kind;
    public final Object source;

    public PendingDynamicLinkSource(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Task<PendingDynamicLinkData> task = (Task<PendingDynamicLinkData>) this.source;
        task.addOnSuccessListener(new DynamicLinkResultHandler(emitter, 0))
                .addOnFailureListener(new DynamicLinkErrorHandler(emitter, 0));
    }
}
