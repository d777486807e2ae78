/*
 * Streams a file as an OkHttp request body while reporting upload progress for one message id to a
 * FileUploadCallback. writeTo copies the file into the sink in 2048-byte chunks and calls
 * updateProgress after each one. updateProgress turns the bytes sent into a whole percentage and
 * drops repeats. It calls onSuccess once the value reaches 100, and otherwise limits
 * onProgressUpdate to one call per 150 ms. curPercent and prevUpdatedTimeInMillis carry that state
 * from one chunk to the next.
 */
package com.lannevel.android.data.dto;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.io.FileInputStream;

import okio.BufferedSink;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ProgressRequestBody extends RequestBody {

    public static final Companion Companion = new Companion(null);

    /**
     * Starts at zero, so the first percentage below 100 passes the 150 ms throttle.
     */
    private long prevUpdatedTimeInMillis;

    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private static final int DEBOUNCE_MILLIS_COUNT = 150;

    private File file;
    private String contentType;
    private final String messageId;

    private FileUploadCallback mListener;
    private int curPercent;

    public interface FileUploadCallback {

        void onProgressUpdate(String messageId, int percentage);

        void onSuccess(String messageId, File file);

        void onError(String messageId, File file, String message);

    }

    public ProgressRequestBody(File file, String contentType, String messageId, FileUploadCallback listener) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.file = file;
        this.contentType = contentType;
        this.messageId = messageId;
        mListener = listener;
        // -1 lies outside 0..100, so the first computed percentage, even 0, counts as a change.
        curPercent = -1;
    }

    @Override
    public MediaType contentType() {
        return MediaType.Companion.parse(contentType + "/*");
    }

    @Override
    public long contentLength() {
        // Reported as the body length, so it should equal the number of bytes writeTo copies from
        // the same file.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        File file = this.file;
        // Read once up front and used as the divisor for every percentage in this upload.
        long fileLength = file.length();
        long uploaded = 0L;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

        try {
            FileInputStream in = new FileInputStream(file);
            try {
                while (true) {
                    int read = in.read(buffer);
                    // read returns -1 at end of file; an empty file stops here at once, so no
                    // callback of any kind is sent.
                    if (read == -1) {
                        break;
                    }
                    uploaded += (long) read;
                    sink.write(buffer, 0, read);

                    // Progress is computed after each chunk is handed to the sink, so it counts
                    // bytes written to OkHttp.
                    updateProgress(uploaded, fileLength);
                }
            } catch (Throwable th) {
                // On failure, closeFinally closes the stream and attaches any close error to th as
                // suppressed before th propagates.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(in, th);

                }
            }
            // Normal path: close the stream with no pending exception.
            CloseableKt.closeFinally(in, null);
        } catch (Throwable th) {
            // Passes any Throwable, including a checked IOException, on unchanged even though
            // writeTo declares none.
            throw rethrow(th);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing any Throwable; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    private final synchronized int calculatePercent(long uploaded, long total) {
        // Float division, then truncation: 1024 of 4096 bytes gives 0.25 * 100 = 25, and 4095 of
        // 4096 gives 99.976, truncated to 99.
        return (int) ((uploaded / (float) total) * 100);
    }

    private final void updateProgress(long uploaded, long total) {
        final int percent = calculatePercent(uploaded, total);
        // A repeated percentage is skipped, so all chunks within the same percent produce at most
        // one report.
        if (curPercent != percent) {
            curPercent = percent;
            // Completion skips the throttle, so onSuccess fires as soon as the last chunk lifts
            // the value to 100.
            if (percent >= 100) {
                FileUploadCallback cb = mListener;
                if (cb != null) {
                    cb.onSuccess(messageId, file);
                }
            } else {
                long calculation = System.currentTimeMillis() - prevUpdatedTimeInMillis;
                // A changed percentage that arrives within 150 ms of the last report is dropped;
                // curPercent already holds it, so that value is never sent later.
                if (calculation > DEBOUNCE_MILLIS_COUNT) {
                    prevUpdatedTimeInMillis = System.currentTimeMillis();
                    FileUploadCallback cb = mListener;
                    if (cb != null) {
                        cb.onProgressUpdate(messageId, percent);
                    }
                }
            }
        }
    }

    public final File getFile() {
        return this.file;
    }


    public final String getMessageId() {
        return this.messageId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
