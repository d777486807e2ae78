/*
 * RxJava consumer that updates one message's transfer bookkeeping in the cache. The kind chosen at
 * construction decides what the delivered value is and what happens. Kind 0 takes a Throwable and
 * marks a failed download, kind 1 takes a Disposable and cancels an earlier one, and any other
 * kind takes a Throwable and marks a failed upload.
 */
package app.message;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class TransferErrorHandler implements Consumer {
    public final int kind;
    public final MessageCache cache;
    public final String messageId;

    public TransferErrorHandler(MessageCache messageCache, String messageId, int kind) {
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
            case 1: {
                MessageCache messageCache = this.cache;
                String id = this.messageId;
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(messageCache, "this$0");
                Intrinsics.checkNotNullParameter(id, "$messageId");
                // Disposes whatever the metadata cache already holds for this id. The incoming
                // Disposable is not stored here, and a missing entry leaves nothing to do.
                Disposable existing = messageCache.metadataCache.get(id);
                if (existing != null) {
                    existing.dispose();
                }
                return;
            }
            default: {
                MessageCache messageCache = this.cache;
                String id = this.messageId;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(messageCache, "this$0");
                Intrinsics.checkNotNullParameter(id, "$messageId");
                messageCache.messageStore.updateUpDownLoadStatus(id, "UPLOADING_FAIL");
                return;
            }
        }
    }
}
