/*
 * Rebuilds an a object from a Parcel by reading tagged fields until the parcel position reaches
 * the bound returned by vr.a(parcel), then passing three ints and a Uri to the a constructor.
 * newArray supplies typed arrays of a, as the Parcelable.Creator contract requires.
 */
package com.google.android.gms.common.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.vr;

public final class b implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = vr.a(parcel);
        int secondInt = 0;
        Uri uri = null;
        // Fields absent from the parcel keep these defaults, 0 for each int and null for the Uri.
        int firstInt = 0;
        int thirdInt = 0;
        // Fields may arrive in any order, because each one is matched by the id in its own header.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 1:
                    firstInt = vr.d(parcel, header);
                    break;

                case 2:
                    uri = vr.a(parcel, header, Uri.CREATOR);
                    break;

                case 3:
                    secondInt = vr.d(parcel, header);
                    break;

                case 4:
                    thirdInt = vr.d(parcel, header);
                    break;

                // Ids other than 1 to 4 are handed to vr.b with their header, and the loop
                // continues.
                default:
                    vr.b(parcel, header);
                    break;
            }
        }
        vr.t(parcel, end);
        return new a(firstInt, uri, secondInt, thirdInt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new a[size];
    }
}
