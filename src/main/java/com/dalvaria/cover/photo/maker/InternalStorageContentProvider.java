/*
 * Exposes one fixed file, Image_1.jpg in the app's internal files directory, to other apps as
 * readable and writable content. onCreate creates the empty file if it is missing and notifies
 * observers of baseUri. openFile then ignores the requested uri and opens that file. Insert,
 * query, update and delete do nothing and return null or 0.
 */
package com.dalvaria.cover.photo.maker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class InternalStorageContentProvider extends ContentProvider {

    /**
     * Maps a file-name suffix to its MIME type; only the two JPEG suffixes are registered.
     */
    private static final HashMap<String, String> mimeTypes = new HashMap<String, String>();

    static {
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".jpeg", "image/jpeg");
    }

    public static final Uri baseUri = Uri.parse("content://eu.janmuller.android.simplecropimage.example/");

    public InternalStorageContentProvider() {
    }

    @Override
    public String getType(Uri uri) {
        // Matches by suffix on the whole uri string. For example, a uri ending in ".jpeg" gives
        // image/jpeg, and any other ending gives null.
        String uriString = uri.toString();
        for (String key : mimeTypes.keySet()) {
            if (uriString.endsWith(key)) {
                return mimeTypes.get(key);
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        try {
            File newFile = new File(getContext().getFilesDir(), "Image_1.jpg");
            if (!newFile.exists()) {
                newFile.createNewFile();
                // Observers of baseUri are notified only when the file is first created.
                getContext().getContentResolver().notifyChange(baseUri, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri is not used to choose the file; it only supplies the message if the file is
        // absent.
        File file = new File(getContext().getFilesDir(), "Image_1.jpg");
        if (!file.exists()) throw new FileNotFoundException(uri.getPath());
        // Always opened read-write, whatever mode the caller passed.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
