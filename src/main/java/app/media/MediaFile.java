/*
 * Immutable media file record with an id, name, path and message text. It can be passed both as a
 * Parcelable and through Java serialization. Equality, hashing and toString cover all four fields.
 * getFileName and getTitle return the same values as getName and getBody.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * A media file of a chat as the full-screen viewer lists it: id, file name, local path and the
 * message text shown with it.
 */
public final class MediaFile implements Serializable, Parcelable {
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

    /**
     * The file name shown on the viewer page.
     */
    public final String getFileName() {
        return name;
    }

    /**
     * The title of the viewer page: the message text sent with the file.
     */
    public final String getTitle() {
        return body;
    }

    @Override
    public final int describeContents() {
        // Zero, because the parcel holds only a long and strings, with no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order (id, name, path, body) must match the read order in createFromParcel.
        // Swapping either side would put one string into another's field.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(body);
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel source) {
            // Java evaluates arguments from left to right, so the three readString calls fill
            // name, path and body in the order they were written.
            return new MediaFile(source.readLong(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaFile)) {
            return false;
        }
        MediaFile other = (MediaFile) obj;
        // The id is compared by value and the strings with Objects.equals, so null fields match
        // only null.
        return id == other.id && Objects.equals(name, other.name) && Objects.equals(path, other.path) && Objects.equals(body, other.body);
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields equals compares, which keeps equal files in the same hash
        // bucket.
        return Objects.hash(id, name, path, body);
    }

    @Override
    public final String toString() {
        return "MediaFile(id=" + id + ", name=" + name + ", path=" + path + ", body=" + body + ")";
    }
}
