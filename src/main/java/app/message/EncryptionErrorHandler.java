package app.message;

/**
 * Kind 0 receives an error and marks the download as failed. Any other kind receives the
 * disposable and sets the status to ENCRYPTION.
 */
public final class EncryptionErrorHandler implements xh.d_2 {
    public final int kind;
    public final MessageCache cache;
    public final String messageId;

    public EncryptionErrorHandler(MessageCache messageCache, String messageId, int kind) {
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
            default: {
                MessageCache messageCache = this.cache;
                String id = this.messageId;
                uh.c_2 disposable = (uh.c_2) obj;
                sg.h_2.q(messageCache, "this$0");
                sg.h_2.q(id, "$messageId");
                // Unlike TransferErrorHandler kind 1, this path writes a status rather than
                // disposing a cached entry.
                messageCache.messageStore.updateUpDownLoadStatus(id, "ENCRYPTION");
                return;
            }
        }
    }
}
