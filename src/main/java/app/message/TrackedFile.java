/*
 * A File that also carries a j4.e_2 instance, created fresh for each TrackedFile.
 */
package app.message;

import java.io.File;

public final class TrackedFile extends File {
    public final j4.e_2 metadata = new j4.e_2();

    public TrackedFile(String path) {
        super(path);
    }
}
