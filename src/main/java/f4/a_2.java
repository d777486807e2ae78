package f4;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.SingleEmitter;

/**
 * Task failure listener; kind selects what it does with the failure.
 */
public final class a_2 implements OnFailureListener {
    public final SingleEmitter<?> emitter;
    public final int kind;

    public a_2(SingleEmitter<?> emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 0:
                // Fails the Single with the task's exception.
                emitter.onError(e);
                return;
            default:
                throw new AssertionError(kind);
        }
    }
}
