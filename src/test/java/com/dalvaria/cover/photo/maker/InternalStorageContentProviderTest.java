/*
 * Checks that the content provider reports image/jpeg for names ending .jpg or .jpeg and nothing
 * for .png. It also checks that opening its base Uri works while Image_1.jpg sits in the app's
 * files directory and throws FileNotFoundException once that file is gone.
 */
package com.dalvaria.cover.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class InternalStorageContentProviderTest {

    @Test
    public void servesImageOneAsJpeg() throws Exception {
        InternalStorageContentProvider provider = Robolectric.setupContentProvider(InternalStorageContentProvider.class);
        assertEquals("image/jpeg", provider.getType(Uri.withAppendedPath(InternalStorageContentProvider.baseUri, "a.jpg")));
        assertEquals("image/jpeg", provider.getType(Uri.withAppendedPath(InternalStorageContentProvider.baseUri, "a.jpeg")));
        // Other extensions get null, not a generic image type.
        assertNull(provider.getType(Uri.withAppendedPath(InternalStorageContentProvider.baseUri, "a.png")));

        assertNotNull(provider.openFile(InternalStorageContentProvider.baseUri, "r"));
        // delete returning true shows the file was already there after provider setup, and
        // removing it lets the next open take the missing-file path.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Image_1.jpg").delete());
        try {
            provider.openFile(InternalStorageContentProvider.baseUri, "r");
            throw new AssertionError("opened a missing file");
        } catch (FileNotFoundException expected) {
        }
    }
}
