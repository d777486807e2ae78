package app.message;

import android.content.Context;
import android.net.Uri;

import app.message2.TopicTaskCallable;
import app.functions.Mappers;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.processors.BehaviorProcessor;

public final class MessageFlowFunction implements Function {
    public final Object owner;
    public final Object secondary;
    public final Object extra;

    public final int kind;

    @java.lang.Override
    public final java.lang.Object apply(java.lang.Object input) {
        // Fields change meaning by kind. Kind 0 uses owner as MessageCache, secondary as topic and
        // extra as processor, and ignores input. Other kinds use secondary as Context, extra as Uri
        // and input as the string, and leave owner unused.
        switch (this.kind) {
            case 0: {
                MessageCache messageCache = (MessageCache) this.owner;
                String str = (String) this.secondary;
                BehaviorProcessor uploadingFileProcessor = (BehaviorProcessor) this.extra;
                return new CompletableFromCallable(new TopicTaskCallable(messageCache, str, uploadingFileProcessor, 1));
            }
            default: {
                Context context = (Context) this.secondary;
                Uri uri = (Uri) this.extra;
                String str2 = (String) input;
                // The callable result is mapped through SAVED_FILE.
                return new SingleFlatMap<>(new SingleCreate<>(new TopicUploadCallable(context, uri, str2)), Mappers.SAVED_FILE);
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
