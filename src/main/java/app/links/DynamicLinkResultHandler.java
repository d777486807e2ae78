package app.links;

import android.net.Uri;
import android.util.Log;

import da.f_2;

import links.LinkEvent;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sh.r_2;

import yc.h_2;
import yc.i_2;

public final class DynamicLinkResultHandler implements f_2 {
    public final int mode;
    public final r_2 emitter;

    @Override
    public final void d(Object obj) {
        switch (mode) {
            // Mode 0 turns a received link into a DeepLink; other modes emit the created short
            // link as a string.
            case 0 -> {
                r_2 emitter = this.emitter;
                h_2 linkData = (h_2) obj;
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                String message;
                if (linkData == null) {
                    message = "PendingDynamicLinkData is null";
                } else {
                    Uri uri = null;
                    zc.a_2 data = linkData.a;
                    if (data != null) {
                        String link = data.b;
                        if (link != null) {
                            uri = Uri.parse(link);
                        }
                    }
                    if (uri != null) {
                        String lastPathSegment = uri.getLastPathSegment();
                        // The last path segment picks the link type, e.g. a link ending in
                        // /serialkey?key=ABC emits DeepLink.SerialKey("ABC").
                        if ("serialkey".equals(lastPathSegment)) {
                            String key = uri.getQueryParameter("key");
                            // A blank key is rejected the same way as a missing one.
                            if (key == null || StringsKt.isBlank(key)) {
                                ((hi.a_2.a_3) emitter).a(new IllegalStateException("serial key must not be null"));
                                return;
                            }
                            ((hi.a_2.a_3) emitter).b(new LinkEvent.SerialKey(key));
                            return;
                        }
                        // A connection link needs a non-blank code parameter, as built by
                        // InvitationLinkTask.
                        if ("connection".equals(lastPathSegment)) {
                            String code = uri.getQueryParameter("code");
                            if (code == null || StringsKt.isBlank(code)) {
                                ((hi.a_2.a_3) emitter).a(new IllegalStateException("code and type must not be null"));
                                return;
                            }
                            ((hi.a_2.a_3) emitter).b(new LinkEvent.WithCode(code));
                            return;
                        }
                        ((hi.a_2.a_3) emitter).a(new IllegalStateException("Unknown type of Dynamic Link"));
                        return;
                    }
                    message = "PendingDynamicLinkData link must not be null";
                }
                // A null payload or a missing link is only logged, so the emitter gets neither a
                // value nor an error.
                Log.e("FirebaseDynamicLinks", message);
            }
            default -> {
                i_2 shortLink = (i_2) obj;
                r_2 emitter = this.emitter;
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                Log.d("FirebaseDynamicLinks", "create dynamic link succeed: " + shortLink.g());

                // result stays null only when the task produced no link, which is then reported as
                // an error.
                Object result = null;
                if (shortLink.g() != null) {
                    ((hi.a_2.a_3) emitter).b(shortLink.g().toString());
                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    ((hi.a_2.a_3) emitter).a(new IllegalStateException("cannot create dynamic link"));
                }
            }
        }
    }

    public DynamicLinkResultHandler(r_2 emitter, int mode) {
        this.mode = mode;
        this.emitter = emitter;
    }
}
