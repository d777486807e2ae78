package f4;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.SingleEmitter;

/**
 * Task success listener; kind selects what it does with the result.
 */
public final class b_2 implements OnSuccessListener<Object> {
    public final SingleEmitter<Object> emitter;
    public final int kind;

    public b_2(SingleEmitter<Object> emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0:
                // Hands the task's result to the Single.
                emitter.onSuccess(result);
                return;
            default:
                throw new AssertionError(kind);
        }
    }
}
