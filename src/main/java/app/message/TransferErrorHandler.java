package app.message;

/**
 * Dispatches on kind. Kind 0 marks the message's download as failed. Kind 1 disposes any metadata
 * entry already cached for the message. Any other kind marks the upload as failed.
 */
public final class TransferErrorHandler implements xh.d_2 {
    public final int kind;
    public final MessageCache cache;
    public final String messageId;

    public TransferErrorHandler(MessageCache messageCache, String messageId, int kind) {
        this.kind = kind;
        this.cache = messageCache;
        this.messageId = messageId;
    }

    @Override
    public final void e(Object obj) {
        switch (this.kind) {
            case 0: {
                MessageCache messageCache = this.cache;
                String id = this.messageId;
                Throwable error = (Throwable) obj;
                sg.h_2.q(messageCache, "this$0");
                sg.h_2.q(id, "$messageId");
                messageCache.messageStore.updateUpDownLoadStatus(id, "DOWNLOADING_FAIL");
                return;
            }
            case 1: {
                MessageCache messageCache = this.cache;
                String id = this.messageId;
                uh.c_2 disposable = (uh.c_2) obj;
                sg.h_2.q(messageCache, "this$0");
                sg.h_2.q(id, "$messageId");
                // Only an entry already held under this id is disposed. If there is no entry,
                // nothing happens.
                uh.c_2 existing = messageCache.metadataCache.get(id);
                if (existing != null) {
                    existing.dispose();
                }
                return;
            }
            default: {
                MessageCache messageCache = this.cache;
                String id = this.messageId;
                Throwable error = (Throwable) obj;
                sg.h_2.q(messageCache, "this$0");
                sg.h_2.q(id, "$messageId");
                messageCache.messageStore.updateUpDownLoadStatus(id, "UPLOADING_FAIL");
                return;
            }
        }
    }
}
