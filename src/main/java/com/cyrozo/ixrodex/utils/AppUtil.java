package com.cyrozo.ixrodex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * App-wide file helpers.
 */
public class AppUtil {

    /**
     * The media-store content uri of a file on shared storage: the existing entry when it is
     * known, otherwise a new entry for it.
     */
    public static Uri getImageContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Uri base = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(base,
                new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=? ", new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                return Uri.withAppendedPath(base, "" + id);
            }
        }
        if (!file.exists())
            return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, filePath);
        return context.getContentResolver().insert(base, values);
    }
}
