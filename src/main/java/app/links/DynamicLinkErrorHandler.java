package app.links;

import android.util.Log;

import da.e_2;

import kotlin.jvm.internal.Intrinsics;

import sh.r_2;

public final class DynamicLinkErrorHandler implements e_2 {
    public final int mode;
    public final r_2 emitter;

    @Override
    public final void l(Exception exc) {
        // Both modes forward a new Throwable carrying only the message, so the emitter never sees
        // the original exception type or stack trace.
        switch (mode) {
            case 0 -> {
                r_2 emitter = this.emitter;
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                Log.e("FirebaseDynamicLinks", "getDynamicLink() failed, caused by: " + exc.getMessage());
                ((hi.a_2.a_3) emitter).a(new Throwable(exc.getMessage()));
            }
            default -> {
                r_2 emitter = this.emitter;
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                Log.e("FirebaseDynamicLinks", String.valueOf(exc.getMessage()));
                ((hi.a_2.a_3) emitter).a(new Throwable(exc.getMessage()));
            }
        }
    }

    public DynamicLinkErrorHandler(r_2 emitter, int mode) {
        this.mode = mode;
        this.emitter = emitter;
    }
}
