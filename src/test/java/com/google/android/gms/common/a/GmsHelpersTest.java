/*
 * Robolectric tests: a round trip of a through a Parcel, hand-built parcels read by a.CREATOR, the
 * results of c.a on installed and unknown packages, and the results of e.a on duplicate entries
 * and on writes. Each test builds its own Parcel or package entries.
 */
package com.google.android.gms.common.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.common.util.c;
import com.google.android.gms.common.util.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GmsHelpersTest {

    private static a readBack(Parcel parcel) {
        // Writing leaves the position at the end of the data, so reading must restart at 0.
        parcel.setDataPosition(0);
        return (a) a.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void parcelRoundTripKeepsAllFourValues() {
        Parcel parcel = Parcel.obtain();
        new a(7, Uri.parse("content://wallpapers/1"), -3, 65536).writeToParcel(parcel, 0);
        a copy = readBack(parcel);
        assertEquals(7, copy.firstInt);
        assertEquals(Uri.parse("content://wallpapers/1"), copy.uri);
        assertEquals(-3, copy.secondInt);
        assertEquals(65536, copy.thirdInt);
        // a's outer header uses the size-follows form, and the reader must stop exactly where the
        // written object ends.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    // An object of these ints, with the size its header tells.
    private static Parcel object(int size, int... ints) {
        Parcel parcel = Parcel.obtain();
        // Id 0 sits in the low 16 bits and the size in the high 16 bits; sizes below 0xffff fit in
        // the header itself, so no separate size int follows (28 gives 0x001C0000).
        parcel.writeInt(size << 16);
        for (int value : ints) {
            parcel.writeInt(value);
        }
        return parcel;
    }

    @Test
    public void creatorReadsFieldsInAnyOrderSkipsUnknownAndRefusesBadSize() {
        // field 4, an unknown field 9 of two ints, field 1; fields 2 and 3 are missing
        int[] fields = {4 << 16 | 4, 44, 8 << 16 | 9, 1, 2, 4 << 16 | 1, 11};
        // Seven ints make 28 bytes, so the object ends at 4 + 28 = 32, the data size. Fields 2 and
        // 3 keep the defaults null and 0, and the 8 bytes of field 9 are stepped over.
        a value = readBack(object(4 * fields.length, fields));
        assertEquals(11, value.firstInt);
        assertNull(value.uri);
        assertEquals(0, value.secondInt);
        assertEquals(44, value.thirdInt);

        // The header says 4 bytes, but its one field takes 8.
        assertThrows(BadParcelableException.class, () -> readBack(object(4, 4 << 16 | 1, 11)));
    }

    @Test
    public void packageFlagCheckNeedsTheBitAndAKnownPackage() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo flagged = new PackageInfo();
        flagged.packageName = "com.example.flagged";
        flagged.applicationInfo = new android.content.pm.ApplicationInfo();
        flagged.applicationInfo.packageName = flagged.packageName;
        // The two packages differ only in the extra bit 2097152. The test expects true only for
        // the flagged one, and false, not an exception, for a name that was never installed.
        flagged.applicationInfo.flags = 2097152 | 1;
        PackageInfo plain = new PackageInfo();
        plain.packageName = "com.example.plain";
        plain.applicationInfo = new android.content.pm.ApplicationInfo();
        plain.applicationInfo.packageName = plain.packageName;
        plain.applicationInfo.flags = 1;
        shadowOf(context.getPackageManager()).installPackage(flagged);
        shadowOf(context.getPackageManager()).installPackage(plain);

        assertTrue(c.a(context, "com.example.flagged"));
        assertFalse(c.a(context, "com.example.plain"));
        assertFalse(c.a(context, "com.example.unknown"));
    }

    @Test
    public void readOnlyCollectionsHoldTheEntriesOnce() {
        // "a" appears twice: the test expects two entries, with the later value 3 kept.
        Map<String, Integer> map = e.a("a", 1, "b", 2, "a", 3);
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(3), map.get("a"));
        assertThrows(UnsupportedOperationException.class, () -> map.put("c", 4));

        Map<String, Integer> six = e.a("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "f", 6);
        assertEquals(6, six.size());

        Set<String> set = e.a("x", "y", "x");
        assertEquals(Set.of("x", "y"), set);
        assertThrows(UnsupportedOperationException.class, () -> set.add("z"));

        // Covers the empty, single, and array forms; duplicates collapse, so {1, 2, 3, 4, 5, 5}
        // gives 5 members.
        assertEquals(Set.of(), e.a());
        assertEquals(Set.of("x"), e.a("x"));
        assertEquals(Set.of("x", "y"), e.a(new String[] {"x", "y", "y", "x"}));
        Set<Integer> many = e.a(new Integer[] {1, 2, 3, 4, 5, 5});
        assertEquals(5, many.size());
        assertThrows(UnsupportedOperationException.class, () -> many.remove(1));
    }
}
