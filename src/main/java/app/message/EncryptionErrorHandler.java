/*
 * RxJava consumer that records a message's transfer state in the cache's message store, choosing
 * the status by the kind given at construction. Kind 0 expects a Throwable and marks the message
 * as a failed download. Every other kind expects a Disposable, as handed to a subscribe hook, and
 * marks the message as being encrypted.
 */
package app.message;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class EncryptionErrorHandler implements Consumer {
    public final int kind;
    public final MessageCache cache;
    public final String messageId;

    public EncryptionErrorHandler(MessageCache messageCache, String messageId, int kind) {
        this.kind = kind;
        this.cache = messageCache;
        this.messageId = messageId;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                MessageCache messageCache = this.cache;
                String id = this.messageId;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(messageCache, "this$0");
                Intrinsics.checkNotNullParameter(id, "$messageId");
                messageCache.messageStore.updateUpDownLoadStatus(id, "DOWNLOADING_FAIL");
                return;
            }
            default: {
                MessageCache messageCache = this.cache;
                String id = this.messageId;
                // The Disposable itself is not kept; only the status write happens.
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(messageCache, "this$0");
                Intrinsics.checkNotNullParameter(id, "$messageId");
                messageCache.messageStore.updateUpDownLoadStatus(id, "ENCRYPTION");
                return;
            }
        }
    }
}
