/*
 * Turns a successful Firebase Dynamic Links result into a single outcome on an RxJava emitter.
 * Mode 0 reads a `PendingDynamicLinkData` and routes on the link's last path segment. "serialkey"
 * emits a `LinkEvent.SerialKey` from the "key" query parameter, and "connection" emits a
 * `LinkEvent.WithCode` from the "code" parameter. Null data, a null link, a missing or blank
 * parameter, or any other segment all end in an `IllegalStateException` error. Any other mode
 * takes a `ShortDynamicLink` and emits its short link as a string, or an error when there is none.
 */
package app.links;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import links.LinkEvent;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.reactivex.SingleEmitter;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public final class DynamicLinkResultHandler implements OnSuccessListener {
    /**
     * 0 handles an incoming pending link, and any other value handles the result of creating a
     * short link.
     */
    public final int mode;
    public final SingleEmitter emitter;

    @Override
    public final void onSuccess(Object obj) {
        switch (mode) {
            case 0 -> {
                SingleEmitter emitter = this.emitter;
                PendingDynamicLinkData linkData = (PendingDynamicLinkData) obj;
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                String message;
                // A null payload skips parsing and falls through to the shared log-and-error step
                // below with its own message.
                if (linkData == null) {
                    message = "PendingDynamicLinkData is null";
                } else {
                    Uri uri = linkData.getLink();
                    if (uri != null) {
                        String lastPathSegment = uri.getLastPathSegment();
                        // Routing uses only the last path segment, so the host and earlier path
                        // parts are not checked.
                        if ("serialkey".equals(lastPathSegment)) {
                            String key = uri.getQueryParameter("key");
                            // A key of only whitespace counts as missing; for example, key=" "
                            // produces an error rather than a `SerialKey`.
                            if (key == null || StringsKt.isBlank(key)) {
                                ((SingleEmitter) emitter).onError(new IllegalStateException("serial key must not be null"));
                                return;
                            }
                            ((SingleEmitter) emitter).onSuccess(new LinkEvent.SerialKey(key));
                            return;
                        }
                        if ("connection".equals(lastPathSegment)) {
                            String code = uri.getQueryParameter("code");
                            // Only the "code" parameter is read and checked for null or blank
                            // text.
                            if (code == null || StringsKt.isBlank(code)) {
                                ((SingleEmitter) emitter).onError(new IllegalStateException("code and type must not be null"));
                                return;
                            }
                            ((SingleEmitter) emitter).onSuccess(new LinkEvent.WithCode(code));
                            return;
                        }
                        ((SingleEmitter) emitter).onError(new IllegalStateException("Unknown type of Dynamic Link"));
                        return;
                    }
                    message = "PendingDynamicLinkData link must not be null";
                }
                // A null payload or a missing link is logged and reported to the emitter as an
                // error.
                Log.e("FirebaseDynamicLinks", message);
                ((SingleEmitter) emitter).onError(new IllegalStateException(message));
            }
            default -> {
                ShortDynamicLink shortLink = (ShortDynamicLink) obj;
                SingleEmitter emitter = this.emitter;
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                // The short link is read for logging before the null check, so a missing link is
                // logged as "null".
                Log.d("FirebaseDynamicLinks", "create dynamic link succeed: " + shortLink.getShortLink());

                // `result` acts as a flag that stays null when there is no short link, which
                // routes to the error below.
                Object result = null;
                if (shortLink.getShortLink() != null) {
                    ((SingleEmitter) emitter).onSuccess(shortLink.getShortLink().toString());
                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    ((SingleEmitter) emitter).onError(new IllegalStateException("cannot create dynamic link"));
                }
            }
        }
    }

    public DynamicLinkResultHandler(SingleEmitter emitter, int mode) {
        this.mode = mode;
        this.emitter = emitter;
    }
}
