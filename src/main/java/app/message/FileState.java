package app.message;

/**
 * Download progress of one file message of a topic (MessageCache.messageStates).
 */
public final class FileState {
    public final String messageId;
    public final int progress;

    public FileState(String messageId, int progress) {
        this.messageId = messageId;
        this.progress = progress;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final int getProgress() {
        return progress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileState)) {
            return false;
        }
        FileState other = (FileState) obj;
        return messageId.equals(other.messageId) && progress == other.progress;
    }

    @Override
    public final int hashCode() {
        return messageId.hashCode() * 31 + progress;
    }

    @Override
    public final String toString() {
        return "FileState(messageId=" + messageId + ", progress=" + progress + ")";
    }
}
