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

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelTest {

    @Test
    public void fieldsWrittenByIdAreFoundAgainAndAnUnwrittenIdIsNot() {
        Parcel parcel = Parcel.obtain();
        b_2 writer = new b_2(parcel);
        writer.u(1);
        writer.B(42);
        writer.u(2);
        writer.F("cover");
        writer.u(3);
        writer.x(null);
        writer.v(true);
        writer.a();

        parcel.setDataPosition(0);
        b_2 reader = new b_2(parcel);
        assertTrue(reader.l(1));
        assertEquals(42, reader.m());
        assertTrue(reader.l(2));
        assertEquals("cover", reader.q());
        assertTrue(reader.l(3));
        assertNull(reader.h());
        assertTrue(reader.f());
        assertFalse(reader.l(4));
        parcel.recycle();
    }
}
