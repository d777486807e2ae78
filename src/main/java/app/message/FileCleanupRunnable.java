/*
 * Deletes the stored file when the RxJava Action runs.
 */
package app.message;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Action;

public final class FileCleanupRunnable implements Action {
    public final int mode;
    public final File file;

    public FileCleanupRunnable(File file, int mode) {
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final void run() {
        // Every mode deletes the file.
        switch (this.mode) {
            default: {
                File file = this.file;
                Intrinsics.checkNotNullParameter(file, "$encryptedFile");
                // The boolean result of delete is dropped, so a file that could not be removed
                // goes unreported and run still returns normally.
                file.delete();
                return;
            }
        }
    }
}
