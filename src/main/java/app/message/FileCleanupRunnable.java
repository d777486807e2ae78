package app.message;

import com.abedelazizshe.lightcompressorlibrary.compressor.Compressor;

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
        // Mode 0 cancels a video compression; any other mode deletes the file.
        switch (this.mode) {
            case 0: {
                File file = this.file;
                Intrinsics.checkNotNullParameter(file, "$file");
                // In mode 0, files that are not VideoFile are ignored.
                if (file instanceof VideoFile) {
                    // cancel the running compression of this video
                    oj.e1_2 job = ((VideoFile) file).compressor.job;
                    if (job != null) {
                        job.g(null);
                    }
                    // The running flag is cleared even when no job was set.
                    Compressor.isRunning = false;
                }
                return;
            }
            default: {
                File file = this.file;
                Intrinsics.checkNotNullParameter(file, "$encryptedFile");
                // The delete result is ignored; a file that is already gone is not an error here.
                file.delete();
                return;
            }
        }
    }
}
