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

    /** Whether text is a web address, e.g. "https://example.com/help". */
    public static boolean isUrl(String text) {
        return text != null && android.util.Patterns.WEB_URL.matcher(text).matches();
    }

    /** Opens the mail app on a new message to the address, with the subject and body filled in. */
    public static void sendEmail(Context context, String to, String subject, String body) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    /** Opens the mail app on a new message to the address. */
    public static void sendEmail(Context context, String to) {
        sendEmail(context, to, "", "");
    }

    /** Opens the messaging app on a new text message to the number (none: the user picks), with the body filled in. */
    public static void sendSMS(Context context, String to, String body) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    /** A view id not used by any other view. */
    public static int generateViewId() {
        return android.view.View.generateViewId();
    }
}
