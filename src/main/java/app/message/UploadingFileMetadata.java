package app.message;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The upload shown on the chat screen: which message, its progress in percent and the step of the
 * "compressing/encrypting" text animation (1 to 4; ChatMessageAdapter.progressArrows draws step - 1
 * arrows). The no-argument value means no upload.
 */
public final class UploadingFileMetadata {
    public final String messageId;
    public final int progress;
    public final int textAnimationStatus;

    public UploadingFileMetadata(String messageId, int progress, int textAnimationStatus) {
        this.messageId = messageId;
        this.progress = progress;
        this.textAnimationStatus = textAnimationStatus;
    }

    /**
     * Kotlin default-argument form: each set bit of mask (1, 2, 4) takes the default of the
     * matching argument (null, 0, 1).
     */
    public UploadingFileMetadata(String messageId, int progress, int textAnimationStatus, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : messageId, (mask & 2) != 0 ? 0 : progress, (mask & 4) != 0 ? 1 : textAnimationStatus);
    }

    public UploadingFileMetadata() {
        this(null, 0, 1);
    }

    public final String getMessageId() {
        return messageId;
    }

    public final int getProgress() {
        return progress;
    }

    public final int getTextAnimationStatus() {
        return textAnimationStatus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadingFileMetadata)) {
            return false;
        }
        UploadingFileMetadata other = (UploadingFileMetadata) obj;
        return java.util.Objects.equals(messageId, other.messageId) && progress == other.progress
                && textAnimationStatus == other.textAnimationStatus;
    }

    @Override
    public final int hashCode() {
        return ((messageId == null ? 0 : messageId.hashCode()) * 31 + progress) * 31 + textAnimationStatus;
    }

    @Override
    public final String toString() {
        return "UploadingFileMetadata(messageId=" + messageId + ", progress=" + progress + ", textAnimationStatus="
                + textAnimationStatus + ")";
    }
}
