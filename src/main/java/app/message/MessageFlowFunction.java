package app.message;

import android.content.Context;
import android.net.Uri;

import app.message2.TopicTaskCallable;
import app.functions.Mappers;

public final class MessageFlowFunction implements xh.f_2 {
    public final Object owner;
    public final Object secondary;
    public final Object extra;

    public final int kind;

    @java.lang.Override
    public final java.lang.Object apply(java.lang.Object p0) {
        // Fields change meaning by kind. Kind 0 uses owner as MessageCache, secondary as topic and
        // extra as processor, and ignores p0. Other kinds use secondary as Context, extra as Uri
        // and p0 as the string, and leave owner unused.
        switch (this.kind) {
            case 0: {
                MessageCache messageCache = (MessageCache) this.owner;
                String str = (String) this.secondary;
                oi.a_2 uploadingFileProcessor = (oi.a_2) this.extra;
                return new ci.g_2(new TopicTaskCallable(messageCache, str, uploadingFileProcessor, 1));
            }
            default: {
                Context context = (Context) this.secondary;
                Uri uri = (Uri) this.extra;
                String str2 = (String) p0;
                // The callable result is mapped through SAVED_FILE.
                return new hi.h_2<>(new hi.a_2<>(new TopicUploadCallable(context, uri, str2)), Mappers.SAVED_FILE);
            }
        }
    }

    public MessageFlowFunction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.secondary = obj2;
        this.extra = obj3;
    }
}
