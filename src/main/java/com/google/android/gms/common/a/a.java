package com.google.android.gms.common.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds field ids 1 to 4 and writes them in the form that com.google.android.gms.internal.vr
 * reads: an object header, then each field's header and value. A null Uri is not written.
 */
public class a implements Parcelable {
    public static final b CREATOR = new b();

    final int firstInt;
    final Uri uri;
    final int secondInt;
    final int thirdInt;

    public a(int firstInt, Uri uri, int secondInt, int thirdInt) {
        this.firstInt = firstInt;
        this.uri = uri;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id 0 is the object's own header. endPart fills in its size once every field is written,
        // so the size covers all four fields.
        int objectStart = beginPart(dest, 0);
        writeInt(dest, 1, firstInt);
        if (uri != null) {
            int uriStart = beginPart(dest, 2);
            // The Uri writes its own form. endPart then measures it, so its length need not be
            // known in advance.
            uri.writeToParcel(dest, flags);
            endPart(dest, uriStart);
        }
        writeInt(dest, 3, secondInt);
        writeInt(dest, 4, thirdInt);
        endPart(dest, objectStart);
    }

    private static void writeInt(Parcel dest, int id, int value) {
        // Header of a fixed 4-byte field: size 4 in the high 16 bits, id in the low. For id 3 this
        // is 0x00040003.
        dest.writeInt(4 << 16 | id);
        dest.writeInt(value);
    }

    // Writes a header whose size follows it as an int, filled in by endPart.
    private static int beginPart(Parcel dest, int id) {
        dest.writeInt(0xffff0000 | id);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    private static void endPart(Parcel dest, int start) {
        int end = dest.dataPosition();
        // start - 4 is the placeholder int written by beginPart. The size counts only the bytes
        // after it, so three ints give 12.
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }
}
