package com.google.android.gms.internal;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads objects written as a header followed by fields. Every header, the object's and each
 * field's, is an int: the low 16 bits hold the id, the high 16 bits the size in bytes of what
 * follows. A size of 0xffff means the size follows the header as an int.
 */
public final class vr {

    // Reads the size that the header tells and returns the position where that part ends.
    private static int end(Parcel parcel, int header) {
        // The unsigned shift keeps the sign bit from spreading: 0xffff0002 gives 0xffff, not -1.
        int size = header >>> 16;
        if (size == 0xffff) {
            size = parcel.readInt();
        }
        // The end is counted from after any size int, the same point endPart counts from.
        return parcel.dataPosition() + size;
    }

    /**
     * Reads the object's header and returns the position where the object ends.
     */
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        int end = end(parcel, header);
        // The size read after a 0xffff header can be negative or too large. Either way the end
        // falls outside the parcel, so the read is refused.
        if (end < parcel.dataPosition() || end > parcel.dataSize()) {
            throw new BadParcelableException("Object size out of range: ends at " + end);
        }
        return end;
    }

    /**
     * Reads one int, then moves to the field's end, so any bytes past the first 4 are passed over.
     */
    public static int d(Parcel parcel, int header) {
        int end = end(parcel, header);
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    /**
     * A field of size 0 gives null.
     */
    public static <T extends Parcelable> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = end(parcel, header);
        if (end == parcel.dataPosition()) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        // Moves to the end the header tells, however much the creator read.
        parcel.setDataPosition(end);
        return value;
    }

    /**
     * Passes over the whole field without reading its contents.
     */
    public static void b(Parcel parcel, int header) {
        parcel.setDataPosition(end(parcel, header));
    }

    /**
     * end is the value returned by a(Parcel). Reading must stop exactly there.
     */
    public static void t(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object should end at " + end + " but reading stopped at " + parcel.dataPosition());
        }
    }
}
