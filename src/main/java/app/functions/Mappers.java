package app.functions;

import java.io.File;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Shared mapping functions.
 */
public final class Mappers {
    /** A file copied into the app (TopicUploadCallable) to its path, which the size check reads. */
    public static final Function<File, SingleSource<String>> SAVED_FILE = new Function<File, SingleSource<String>>() {
        @Override
        public SingleSource<String> apply(File file) {
            return Single.just(file.getPath());
        }
    };

    private Mappers() {
    }
}
