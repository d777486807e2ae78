/*
 * Reads and writes a Parcel as a run of tagged fields, each laid out as a size int, a field id int
 * and then the payload. Writing opens a field with p, which leaves a zero size placeholder, and
 * the next p or an explicit a patches it with the real length. Reading calls i to walk headers
 * until the wanted id, leaving the parcel at that payload for the typed readers. b makes a child
 * stream over the same Parcel and caches, starting at the current position.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import g6.e_2;

import java.lang.reflect.Method;

import parcel.a_2;

public final class ParcelFieldStream extends a_2 {
    public final String mPrefix;
    public final Parcel mParcel;
    /**
     * Start of this stream's region; mNextPosition equal to it means no header has been read yet.
     */
    public final int mParcelOffset;
    /**
     * Exclusive end of the region that i may scan.
     */
    public final int mEnd;
    /**
     * Position of the next unread field header while reading.
     */
    public int mNextPosition;
    /**
     * Maps each written field id to the position of its size placeholder.
     */
    public final SparseIntArray mPositions;
    /**
     * -1 means no field is open, so a() writes nothing.
     */
    public int mFieldId = -1;
    /**
     * Id from the last header read by i.
     */
    public int mBufferedFieldId = -1;

    public ParcelFieldStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new p.a_2<String, Method>(),
                new p.a_2<String, Method>(), new p.a_2<String, Class>());
    }

    public ParcelFieldStream(Parcel parcel, int offset, int end, String prefix, p.a_2<String, Method> readCache,
            p.a_2<String, Method> writeCache, p.a_2<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.mPositions = new SparseIntArray();
        this.mParcel = parcel;
        this.mParcelOffset = offset;
        this.mEnd = end;
        this.mNextPosition = offset;
        this.mPrefix = prefix;
    }

    @Override
    public final void a() {
        // Patch the length placeholder written when the current field was opened
        int fieldId = this.mFieldId;
        if (fieldId >= 0) {
            int start = this.mPositions.get(fieldId);
            int position = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(start);
            // The length counts from the placeholder itself: size int, id int and payload, e.g.
            // start 40 with 12 payload bytes gives 60 - 40 = 20, which i adds to jump to the next
            // header.
            this.mParcel.writeInt(position - start);
            // Restoring the position lets writing continue after the payload.
            this.mParcel.setDataPosition(position);
        }
    }

    @Override
    public final a_2 b() {
        Parcel parcel = this.mParcel;
        int position = parcel.dataPosition();
        // The child ends where the next unread field begins; before any header is read it falls
        // back to this stream's mEnd.
        int end = this.mNextPosition;
        if (end == this.mParcelOffset) {
            end = this.mEnd;
        }
        // Each nesting level adds two spaces to the prefix; the superclass caches are passed on
        // and shared.
        return new ParcelFieldStream(parcel, position, end, e_2.b(new StringBuilder(), this.mPrefix, "  "), a, b, c);
    }

    @Override
    public final boolean f() {
        // Any nonzero int reads as true, matching q's 1/0.
        return this.mParcel.readInt() != 0;
    }

    @Override
    public final byte[] g() {
        int length = this.mParcel.readInt();
        // A negative length is r's -1 marker for a null array.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.mParcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mParcel);
    }

    @Override
    public final boolean i(int fieldId) {
        // Walk the fields one by one until the requested id is reached
        while (true) {
            int nextPosition = this.mNextPosition;
            int end = this.mEnd;
            boolean found = true;
            // At the region's end only an already-buffered matching header counts as found.
            if (nextPosition >= end) {
                if (this.mBufferedFieldId != fieldId) {
                    found = false;
                }
                return found;
            }
            int bufferedFieldId = this.mBufferedFieldId;
            if (bufferedFieldId == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so buffered 5 vs requested 40 gives "5" > "40"
            // and stops the scan.
            if (String.valueOf(bufferedFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            this.mParcel.setDataPosition(this.mNextPosition);
            int fieldSize = this.mParcel.readInt();
            // After the two header ints the parcel sits at this field's payload, ready for the
            // typed readers.
            this.mBufferedFieldId = this.mParcel.readInt();
            this.mNextPosition += fieldSize;
        }
    }

    @Override
    public final int j() {
        return this.mParcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T l() {
        // This class's loader resolves the Parcelable's class named in the stream.
        return this.mParcel.readParcelable(ParcelFieldStream.class.getClassLoader());
    }

    @Override
    public final String n() {
        return this.mParcel.readString();
    }

    @Override
    public final void p(int fieldId) {
        // Closes the previously open field first, so fields never overlap.
        a();
        this.mFieldId = fieldId;
        this.mPositions.put(fieldId, this.mParcel.dataPosition());
        // Size placeholder, patched later by a().
        t(0);
        t(fieldId);
    }

    @Override
    public final void q(boolean value) {
        this.mParcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void r(byte[] bytes) {
        if (bytes != null) {
            this.mParcel.writeInt(bytes.length);
            this.mParcel.writeByteArray(bytes);
        } else {
            // -1 marks null so g() can return null.
            this.mParcel.writeInt(-1);
        }
    }

    @Override
    public final void s(CharSequence charSequence) {
        // Pairs with TextUtils.CHAR_SEQUENCE_CREATOR in h().
        TextUtils.writeToParcel(charSequence, this.mParcel, 0);
    }

    @Override
    public final void t(int value) {
        this.mParcel.writeInt(value);
    }

    @Override
    public final void v(Parcelable parcelable) {
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void x(String value) {
        this.mParcel.writeString(value);
    }
}
