/*
 * Forwards a failed Play services `Task` to an RxJava `SingleEmitter` as an error. The error is a
 * new `Throwable` carrying only the exception's message, so the original type and stack trace are
 * not passed on. Mode 0 logs with a prefix naming the `getDynamicLink()` call, and any other mode
 * logs the bare message.
 */
package app.links;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.SingleEmitter;

public final class DynamicLinkErrorHandler implements OnFailureListener {
    public final int mode;
    public final SingleEmitter emitter;

    @Override
    public final void onFailure(Exception exc) {
        switch (mode) {
            case 0 -> {
                SingleEmitter emitter = this.emitter;
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                Log.e("FirebaseDynamicLinks", "getDynamicLink() failed, caused by: " + exc.getMessage());
                ((SingleEmitter) emitter).onError(new Throwable(exc.getMessage()));
            }
            default -> {
                SingleEmitter emitter = this.emitter;
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                // `String.valueOf` turns a null message into the text "null" before logging.
                Log.e("FirebaseDynamicLinks", String.valueOf(exc.getMessage()));
                ((SingleEmitter) emitter).onError(new Throwable(exc.getMessage()));
            }
        }
    }

    public DynamicLinkErrorHandler(SingleEmitter emitter, int mode) {
        this.mode = mode;
        this.emitter = emitter;
    }
}
