/*
 * Implements six callback interfaces in one class, and the final int kind chosen at construction
 * decides which branch each method runs, so every instance is immutable and the static fields
 * serve as shared ready-made instances. Each method switches on kind and sends any value it does
 * not list to its default branch, so a kind picks one meaning per interface. The database-facing
 * methods turn SQLite databases, statements and cursors into scalars, lists or a joined byte
 * array. The Bundle-facing method rebuilds objects key by key, filling in defaults or sentinel
 * values where keys are absent.
 */
package app.callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.SparseBooleanArray;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import d7.a1_2;
import d7.e1_2;
import d7.h1_2;
import d7.n0_2;
import d7.o1_2;
import d7.q1_2;
import d7.r0_2;
import d7.r1_2;
import d7.s0_2;
import d7.s1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared implementation of several small callbacks; {@link #kind} selects which behaviour each
 * method carries out.
 */
public final class TypedDispatcher implements m.a_2, z6.q_2.a_2, d7.h_2.a_2, x8.e_2, i7.l_2, a8.g_2.a_2 {
    /**
     * Shared instances, one per listed kind; kinds such as 1, 12, 15 to 20 and 22 are handled by
     * the switches but have no field here, so callers needing them must construct their own
     * instance.
     */
    public static final TypedDispatcher walEnabled = new TypedDispatcher(0);
    public static final TypedDispatcher insertExecutor = new TypedDispatcher(2);
    public static final TypedDispatcher transportContexts = new TypedDispatcher(3);
    public static final TypedDispatcher firstLong = new TypedDispatcher(4);
    public static final TypedDispatcher blobConcat = new TypedDispatcher(5);
    public static final TypedDispatcher nullableLong = new TypedDispatcher(6);
    public static final TypedDispatcher bundleWrapper = new TypedDispatcher(7);
    public static final TypedDispatcher emptyRating = new TypedDispatcher(8);
    public static final TypedDispatcher durationRating = new TypedDispatcher(9);
    public static final TypedDispatcher starRating = new TypedDispatcher(10);
    public static final TypedDispatcher percentageRating = new TypedDispatcher(11);
    public static final TypedDispatcher heartRating = new TypedDispatcher(13);
    public static final TypedDispatcher thumbsRating = new TypedDispatcher(14);
    public static final TypedDispatcher mediaInfoBundle = new TypedDispatcher(21);
    public static final TypedDispatcher captionStyle = new TypedDispatcher(23);
    public static final TypedDispatcher textBundle = new TypedDispatcher(24);
    public static final TypedDispatcher trackGroup = new TypedDispatcher(25);
    public static final TypedDispatcher audioFormat = new TypedDispatcher(26);
    public static final TypedDispatcher bitrateBundle = new TypedDispatcher(27);
    public static final TypedDispatcher chunkInfo = new TypedDispatcher(28);
    public static final TypedDispatcher cueBundle = new TypedDispatcher(29);
    /**
     * Read by every switch without range checks; a value no case names falls to that method's
     * default branch rather than failing.
     */
    public final int kind;

    public TypedDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Gives the same answer for every kind, and the id arguments are compared as character codes.
     * Because && binds tighter than ||, the expression is two alternatives, each matching three
     * fixed ids plus either a fixed fourth id or any fourth id when majorVersion is 2.
     */
    @Override
    public boolean c(int majorVersion, int id0, int id1, int id2, int id3) {
        TypedDispatcher predicate = p7.d_2.u;
        // Accepts "COMM" and "MLLT" frames; version 2 frame ids have only three characters.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    /**
     * The target is cast to the type the kind expects, so passing a different type throws
     * ClassCastException. Kind 18 calls a() and kind 19 calls c() on the target; every other kind
     * calls a() on the target's field b.
     */
    @Override
    public void e(Object target) {
        switch (this.kind) {
            case 18:
                ((h7.g_2.a_2) target).a();
                return;
            case 19:
                h7.g_2.a_2 audioSink = (h7.g_2.a_2) target;
                audioSink.c();
                return;
            default:
                f8.d0_2.b_2 segmentIndex = (f8.d0_2.b_2) target;
                segmentIndex.b.a();
        }
    }

    /**
     * The uri and response headers are ignored; the result depends only on kind, through a().
     */
    @Override
    public i7.h_2[] i(Uri uri, Map responseHeaders) {
        // Reads the static field so that its class gets initialized.
        int sharedValue = i7.k_2.a;
        return a();
    }

    /**
     * Returns a fresh one-element array on each call, so callers never share the created instance.
     * Any kind not listed, including 23, 27 and 28, falls to the default and gets a t7.a_2.
     */
    public i7.h_2[] a() {
        switch (this.kind) {
            case 20:
                return new i7.h_2[]{new j7.a_2()};
            case 21:
                return new i7.h_2[]{new m7.b_2()};
            case 22:
                return new i7.h_2[]{new o7.d_2(0)};
            case 24:
                return new i7.h_2[]{new q7.g_2(0)};
            case 25:
                return new i7.h_2[]{new r7.c_2()};
            case 26:
                return new i7.h_2[]{new s7.a_2()};
            default:
                return new i7.h_2[]{new t7.a_2()};
        }
    }

    /**
     * The argument's expected type depends on kind and a mismatch throws ClassCastException; kind
     * 1 ignores its argument and always yields null.
     */
    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 0:
                return ((SupportSQLiteDatabase) o).isWriteAheadLoggingEnabled();
            case 1:
                return null;
            case 2: {
                SupportSQLiteStatement query = (SupportSQLiteStatement) o;
                // Returns the value of executeInsert, boxed to Long by the Object return type.
                return query.executeInsert();
            }
            case 3: {
                SQLiteDatabase database = (SQLiteDatabase) o;
                // Reads the store's static field so that its class gets initialized.
                p6.b_2 encoding = z6.q_2.f;
                // The join keeps only transport contexts referenced by at least one event, and
                // distinct removes repeats when a context has several events; the query takes no
                // arguments, hence the empty array, and the cursor is handed to z6.q_2.Y together
                // with the list-building function.
                return (List) z6.q_2.Y(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), CursorFunctions.transportContextList);
            }
            case 4: {
                Cursor cursor3 = (Cursor) o;
                p6.b_2 encoding = z6.q_2.f;
                // Reads only the first row's first column; an empty cursor yields 0L, unlike the
                // default branch, which yields null.
                return cursor3.moveToNext() ? cursor3.getLong(0) : 0L;
            }
            // Joins the first-column blob of every row in two passes: the first pass collects
            // blobs and sums their lengths so the output can be allocated once, the second copies
            // them in row order.
            case 5: {
                Cursor cursor = (Cursor) o;
                p6.b_2 encoding = z6.q_2.f;
                List<byte[]> plaintextEvents = new ArrayList();
                int bytesCopied = 0;

                while (cursor.moveToNext()) {
                    byte[] plaintextEvent = cursor.getBlob(0);
                    plaintextEvents.add(plaintextEvent);
                    bytesCopied += plaintextEvent.length;
                }

                // For blobs of lengths 3 and 5 this allocates 8 bytes; an empty cursor yields a
                // zero-length array, not null.
                byte[] joinedEvent = new byte[bytesCopied];
                int bytesCopied1 = 0;

                for(int plaintextEventsIdx = 0; plaintextEventsIdx < plaintextEvents.size(); ++plaintextEventsIdx) {
                    byte[] plaintextEvent = (byte[])plaintextEvents.get(plaintextEventsIdx);
                    // The running offset places each blob right after the previous one, so with
                    // lengths 3 and 5 the second blob starts at index 3.
                    System.arraycopy(plaintextEvent, 0, joinedEvent, bytesCopied1, plaintextEvent.length);
                    bytesCopied1 += plaintextEvent.length;
                }

                return joinedEvent;
            }
            default: {
                // Handles kind 6 and every other kind not named above: first column of the first
                // row, or null when the cursor has no rows.
                Cursor cursor2 = (Cursor) o;
                p6.b_2 encoding = z6.q_2.f;
                return cursor2.moveToNext() ? cursor2.getLong(0) : null;
            }
        }
    }

    @Override
    public d7.h_2 h(Bundle bundle) {
        switch (kind) {
            case 7:
                return new d7.o_2(bundle);
            case 8: {
                // The stored type value defaults to -1 when its key is absent, so the check passed
                // to k_2.c is true only when the bundle explicitly stores 0.
                androidx.compose.ui.platform.k_2.c(bundle.getInt(n0_2.b(0), -1) == 0);
                n0_2 rating;
                // The value at key 2 is read only when the flag at key 1 is true; otherwise the
                // no-argument constructor is used.
                if (bundle.getBoolean(n0_2.b(1), false)) {
                    boolean ratedValue = bundle.getBoolean(n0_2.b(2), false);
                    rating = new n0_2(ratedValue);
                } else {
                    rating = new n0_2();
                }
                return rating;
            }
            case 9: {
                TypedDispatcher creator = r0_2.c_2.f;
                r0_2.c_2.a_2 builder = new r0_2.c_2.a_2();
                long startPosition = bundle.getLong(r0_2.c_2.b(0), 0L);
                // Start defaults to 0 and must be non-negative.
                androidx.compose.ui.platform.k_2.c(startPosition >= 0L);
                builder.a = startPosition;
                long endPosition = bundle.getLong(r0_2.c_2.b(1), Long.MIN_VALUE);
                // End defaults to Long.MIN_VALUE, which passes the check as a sentinel; any other
                // stored end must be non-negative.
                androidx.compose.ui.platform.k_2.c(endPosition == Long.MIN_VALUE || endPosition >= 0L);
                builder.b = endPosition;
                builder.c = bundle.getBoolean(r0_2.c_2.b(2), false);
                builder.d = bundle.getBoolean(r0_2.c_2.b(3), false);
                builder.e = bundle.getBoolean(r0_2.c_2.b(4), false);
                return new r0_2.d_2(builder);
            }
            case 10: {
                s0_2.a_2 builder = new s0_2.a_2();
                builder.a = bundle.getCharSequence(s0_2.c(0));
                builder.b = bundle.getCharSequence(s0_2.c(1));
                builder.c = bundle.getCharSequence(s0_2.c(2));
                builder.d = bundle.getCharSequence(s0_2.c(3));
                builder.e = bundle.getCharSequence(s0_2.c(4));
                builder.f = bundle.getCharSequence(s0_2.c(5));
                builder.g = bundle.getCharSequence(s0_2.c(6));
                byte[] data = bundle.getByteArray(s0_2.c(10));
                Integer dataType = bundle.containsKey(s0_2.c(29)) ? Integer.valueOf(bundle.getInt(s0_2.c(29)))
                        : null;
                // Cloning keeps the built object from sharing the array that stays inside the
                // bundle; a missing array stays null.
                builder.j = data == null ? null : (byte[]) data.clone();
                builder.k = dataType;
                builder.l = (Uri) bundle.getParcelable(s0_2.c(11));
                builder.w = bundle.getCharSequence(s0_2.c(22));
                builder.x = bundle.getCharSequence(s0_2.c(23));
                builder.y = bundle.getCharSequence(s0_2.c(24));
                builder.B = bundle.getCharSequence(s0_2.c(27));
                builder.C = bundle.getCharSequence(s0_2.c(28));
                builder.D = bundle.getCharSequence(s0_2.c(30));
                builder.E = bundle.getBundle(s0_2.c(1000));
                // h1_2.a is a TypedDispatcher, so the nested bundles at keys 8 and 9 are decoded
                // by this same method under that instance's kind; an absent or null nested bundle
                // leaves the builder field untouched.
                if (bundle.containsKey(s0_2.c(8))) {
                    Bundle ratingBundle = bundle.getBundle(s0_2.c(8));
                    if (ratingBundle != null) {
                        builder.h = (h1_2) h1_2.a.h(ratingBundle);
                    }
                }
                if (bundle.containsKey(s0_2.c(9))) {
                    Bundle ratingBundle = bundle.getBundle(s0_2.c(9));
                    if (ratingBundle != null) {
                        builder.i = (h1_2) h1_2.a.h(ratingBundle);
                    }
                }
                // Integer and boolean fields are set only when their key exists, so a missing key
                // keeps the builder's own default instead of becoming 0 or false.
                if (bundle.containsKey(s0_2.c(12))) {
                    builder.m = bundle.getInt(s0_2.c(12));
                }
                if (bundle.containsKey(s0_2.c(13))) {
                    builder.n = bundle.getInt(s0_2.c(13));
                }
                if (bundle.containsKey(s0_2.c(14))) {
                    builder.o = bundle.getInt(s0_2.c(14));
                }
                if (bundle.containsKey(s0_2.c(15))) {
                    builder.p = bundle.getBoolean(s0_2.c(15));
                }
                if (bundle.containsKey(s0_2.c(16))) {
                    builder.q = bundle.getInt(s0_2.c(16));
                }
                if (bundle.containsKey(s0_2.c(17))) {
                    builder.r = bundle.getInt(s0_2.c(17));
                }
                if (bundle.containsKey(s0_2.c(18))) {
                    builder.s = bundle.getInt(s0_2.c(18));
                }
                if (bundle.containsKey(s0_2.c(19))) {
                    builder.t = bundle.getInt(s0_2.c(19));
                }
                if (bundle.containsKey(s0_2.c(20))) {
                    builder.u = bundle.getInt(s0_2.c(20));
                }
                if (bundle.containsKey(s0_2.c(21))) {
                    builder.v = bundle.getInt(s0_2.c(21));
                }
                if (bundle.containsKey(s0_2.c(25))) {
                    builder.z = bundle.getInt(s0_2.c(25));
                }
                if (bundle.containsKey(s0_2.c(26))) {
                    builder.A = bundle.getInt(s0_2.c(26));
                }
                return new s0_2(builder);
            }
            case 11: {
                androidx.compose.ui.platform.k_2.c(bundle.getInt(a1_2.b(0), -1) == 1);
                // -1.0 is the sentinel for no value: a missing or stored -1.0 gives the
                // no-argument constructor, while 0.5 gives a1_2(0.5).
                float percent = bundle.getFloat(a1_2.b(1), -1.0F);
                return percent == -1.0F ? new a1_2() : new a1_2(percent);
            }
            case 12: {
                e1_2.a_2 empty = e1_2.a_2.b;
                // Integer.toString(0, 36) is the key "0"; each listed int becomes a true entry in
                // the flag array, and a missing list yields the shared e1_2.a_2.b.
                ArrayList<Integer> values = bundle.getIntegerArrayList(Integer.toString(0, 36));
                e1_2.a_2 commands;
                if (values == null) {
                    commands = e1_2.a_2.b;
                } else {
                    SparseBooleanArray flags = new SparseBooleanArray();
                    for (int index = 0; index < values.size(); index++) {
                        flags.append(values.get(index).intValue(), true);
                    }
                    x8.i_2 flagSet = new x8.i_2(flags);
                    commands = new e1_2.a_2(flagSet);
                }
                return commands;
            }
            case 13: {
                TypedDispatcher ratingCreator = h1_2.a;
                // A missing type key gives -1, so it and any value outside 0 to 3 reach the
                // IllegalArgumentException; 0 to 3 delegate the whole bundle to the creator of the
                // matching type.
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                d7.h_2 rating;
                TypedDispatcher creator;
                if (ratingType != 0) {
                    if (ratingType != 1) {
                        if (ratingType != 2) {
                            if (ratingType != 3) {
                                String message = androidx.appcompat.widget.d0_2.b("Unknown RatingType: ", ratingType);
                                throw new IllegalArgumentException(message);
                            }
                            rating = q1_2.d.h(bundle);
                        } else {
                            creator = o1_2.d;
                            rating = creator.h(bundle);
                        }
                    } else {
                        creator = a1_2.c;
                        rating = creator.h(bundle);
                    }
                } else {
                    creator = n0_2.d;
                    rating = creator.h(bundle);
                }
                return (h1_2) rating;
            }
            case 14: {
                androidx.compose.ui.platform.k_2.c(bundle.getInt(o1_2.b(0), -1) == 2);
                // The maximum defaults to 5 when absent, and a value of -1.0, stored or defaulted,
                // selects the constructor that takes only the maximum.
                int maxValue = bundle.getInt(o1_2.b(1), 5);
                float value = bundle.getFloat(o1_2.b(2), -1.0F);
                return value == -1.0F ? new o1_2(maxValue) : new o1_2(maxValue, value);
            }
            case 15: {
                jb.s firstItems = r1_2.b(r1_2.d_2.A, cg.f_2.d(bundle, r1_2.t(0)));
                jb.s secondItems = r1_2.b(r1_2.b_2.h, cg.f_2.d(bundle, r1_2.t(1)));
                int[] order = bundle.getIntArray(r1_2.t(2));
                // Without a stored order the identity order is used, sized from the count field d
                // of the first list; a count of 3 gives {0, 1, 2}.
                if (order == null) {
                    int count = ((jb.h0_2) firstItems).d;
                    order = new int[count];
                    for (int index = 0; index < count; index++) {
                        order[index] = index;
                    }
                }
                return new r1_2.c_2(firstItems, secondItems, order);
            }
            case 16: {
                s1_2 empty = s1_2.b;
                ArrayList items = bundle.getParcelableArrayList(Integer.toString(0, 36));
                jb.s groups;
                // A missing list yields the empty instance jb.h0_2.e, so the result always wraps a
                // non-null list.
                if (items == null) {
                    jb.s.b_2 listDefault = jb.s.b;
                    groups = jb.h0_2.e;
                } else {
                    groups = x8.a_2.a(s1_2.a_2.f, items);
                }
                return new s1_2(groups);
            }
            case 17: {
                // Missing keys default to 0, 0, 1, 1 and 0 respectively, so an empty bundle builds
                // f7.d_2(0, 0, 1, 1, 0).
                int value0 = bundle.containsKey(f7.d_2.c(0)) ? bundle.getInt(f7.d_2.c(0)) : 0;
                int value1 = bundle.containsKey(f7.d_2.c(1)) ? bundle.getInt(f7.d_2.c(1)) : 0;
                int value2 = bundle.containsKey(f7.d_2.c(2)) ? bundle.getInt(f7.d_2.c(2)) : 1;
                int value3 = bundle.containsKey(f7.d_2.c(3)) ? bundle.getInt(f7.d_2.c(3)) : 1;
                int value4 = bundle.containsKey(f7.d_2.c(4)) ? bundle.getInt(f7.d_2.c(4)) : 0;
                return new f7.d_2(value0, value1, value2, value3, value4);
            }
            default: {
                CharSequence text = bundle.getCharSequence(k8.a_2.c(0));
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(k8.a_2.c(1));
                Layout.Alignment secondAlignment = (Layout.Alignment) bundle.getSerializable(k8.a_2.c(2));
                Bitmap bitmap = (Bitmap) bundle.getParcelable(k8.a_2.c(3));
                float line;
                int lineType;
                // Line and its type are read only as a pair; if either key is missing both take
                // sentinels, -Float.MAX_VALUE for the float and Integer.MIN_VALUE for the int.
                if (bundle.containsKey(k8.a_2.c(4)) && bundle.containsKey(k8.a_2.c(5))) {
                    line = bundle.getFloat(k8.a_2.c(4));
                    lineType = bundle.getInt(k8.a_2.c(5));
                } else {
                    line = -3.4028235E38F;
                    lineType = Integer.MIN_VALUE;
                }
                int lineAnchor = bundle.containsKey(k8.a_2.c(6)) ? bundle.getInt(k8.a_2.c(6)) : Integer.MIN_VALUE;
                float position = bundle.containsKey(k8.a_2.c(7)) ? bundle.getFloat(k8.a_2.c(7)) : -3.4028235E38F;
                int positionAnchor = bundle.containsKey(k8.a_2.c(8)) ? bundle.getInt(k8.a_2.c(8)) : Integer.MIN_VALUE;
                int textSizeType;
                float textSize;
                // Same pairing for text size: both keys 10 and 9 must exist, or both values become
                // sentinels.
                if (bundle.containsKey(k8.a_2.c(10)) && bundle.containsKey(k8.a_2.c(9))) {
                    textSize = bundle.getFloat(k8.a_2.c(10));
                    textSizeType = bundle.getInt(k8.a_2.c(9));
                } else {
                    textSize = -3.4028235E38F;
                    textSizeType = Integer.MIN_VALUE;
                }
                float size = bundle.containsKey(k8.a_2.c(11)) ? bundle.getFloat(k8.a_2.c(11)) : -3.4028235E38F;
                float bitmapHeight = bundle.containsKey(k8.a_2.c(12)) ? bundle.getFloat(k8.a_2.c(12)) : -3.4028235E38F;
                int windowColor;
                boolean hasWindowColor;
                if (bundle.containsKey(k8.a_2.c(13))) {
                    windowColor = bundle.getInt(k8.a_2.c(13));
                    hasWindowColor = true;
                } else {
                    windowColor = -16777216;
                    hasWindowColor = false;
                }
                // True only when key 14 holds true and a color was stored at key 13, so the flag
                // is never set alongside the fallback color.
                boolean windowColorSet = bundle.getBoolean(k8.a_2.c(14), false) && hasWindowColor;
                int verticalType = bundle.containsKey(k8.a_2.c(15)) ? bundle.getInt(k8.a_2.c(15)) : Integer.MIN_VALUE;
                // Unlike the other optional floats, shear falls back to 0 rather than
                // -Float.MAX_VALUE.
                float shear = bundle.containsKey(k8.a_2.c(16)) ? bundle.getFloat(k8.a_2.c(16)) : 0.0F;
                return new k8.a_2(text, alignment, secondAlignment, bitmap, line, lineType, lineAnchor, position,
                        positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor,
                        verticalType, shear);
            }
        }
    }
}
