package app.media;

import java.io.Serializable;
import java.util.Objects;

/**
 * A media file of a chat as the full-screen viewer lists it: id, file name, local path and the
 * message text shown with it.
 */
public final class MediaFile implements Serializable {
    public final long id;
    public final String name;
    public final String path;
    public final String body;

    public MediaFile(long id, String name, String path, String body) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.body = body;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final String getBody() {
        return body;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaFile)) {
            return false;
        }
        MediaFile other = (MediaFile) obj;
        return id == other.id && Objects.equals(name, other.name) && Objects.equals(path, other.path) && Objects.equals(body, other.body);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, name, path, body);
    }

    @Override
    public final String toString() {
        return "MediaFile(id=" + id + ", name=" + name + ", path=" + path + ", body=" + body + ")";
    }
}
