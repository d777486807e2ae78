/*
 * Turns a ResultReceiver result into a delayed call of a Kotlin callback on the main thread; the
 * result code and bundle are ignored.
 */
package app.util3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedResultReceiver extends ResultReceiver {
    public static final int DEFAULT_CODE = 0;
    public final Handler handler;
    public final Function0<Unit> callback;

    public DelayedResultReceiver(Function0<Unit> callback) {
        this(new Handler(Looper.getMainLooper()), callback);
    }

    // The receiver and the delayed post share one main-thread handler.
    private DelayedResultReceiver(Handler handler, Function0<Unit> callback) {
        super(handler);
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // Each result posts its own delayed call 300 ms later, so two results in quick succession
        // invoke the callback twice.
        handler.postDelayed(() -> callback.invoke(), 300L);
    }
}
