/*
 * Writes three fields through one VersionedParcelParcel, rewinds the parcel and reads them back
 * through another. The test checks that each value comes back by its id and that an id never
 * written is reported missing.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working Parcel on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionedParcelTest {

    @Test
    public void fieldsWrittenByIdAreFoundAgainAndAnUnwrittenIdIsNot() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel writer = new VersionedParcelParcel(parcel);
        writer.setOutputField(1);
        writer.writeInt(42);
        writer.setOutputField(2);
        writer.writeString("cover");
        writer.setOutputField(3);
        // Field 3 holds two values, a null array and then a boolean, which are read back in the
        // same order.
        writer.writeByteArray(null);
        writer.writeBoolean(true);
        // Back-fills the last field's length. Without it, field 3's header keeps the placeholder
        // 0, and readField(4) would keep reading the same header without moving forward.
        writer.closeField();

        parcel.setDataPosition(0);
        VersionedParcelParcel reader = new VersionedParcelParcel(parcel);
        assertTrue(reader.readField(1));
        assertEquals(42, reader.readInt());
        assertTrue(reader.readField(2));
        assertEquals("cover", reader.readString());
        assertTrue(reader.readField(3));
        assertNull(reader.readByteArray());
        assertTrue(reader.readBoolean());
        // Field 3's size takes nextRead to the parcel's end, so the search stops there, and since
        // the last id read is 3, it returns false.
        assertFalse(reader.readField(4));
        parcel.recycle();
    }
}
